// Stand-in for org.webrtc.SoftwareVideoEncoderFactory (io.getstream:stream-webrtc-android 1.3.8, native
// engine not loadable here): the fallback encoder factory of SimulcastVideoEncoderFactory; encodes nothing.
package org.webrtc;

public class SoftwareVideoEncoderFactory {
    public SoftwareVideoEncoderFactory() {
    }
}
