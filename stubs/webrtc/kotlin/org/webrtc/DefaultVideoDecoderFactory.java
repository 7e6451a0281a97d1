// Stand-in for org.webrtc.DefaultVideoDecoderFactory (io.getstream:stream-webrtc-android 1.3.8, native
// engine not loadable here): handed to PeerConnectionFactory.Builder; decodes nothing (no media).
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
