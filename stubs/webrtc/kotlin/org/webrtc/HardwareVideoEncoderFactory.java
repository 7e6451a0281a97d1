// Stand-in for org.webrtc.HardwareVideoEncoderFactory (io.getstream:stream-webrtc-android 1.3.8, native
// engine not loadable here): the primary encoder factory of SimulcastVideoEncoderFactory; encodes nothing.
package org.webrtc;

public class HardwareVideoEncoderFactory {
    public HardwareVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder,
                                       boolean enableH264HighProfile) {
    }
}
