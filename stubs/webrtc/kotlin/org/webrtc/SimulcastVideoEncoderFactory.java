// Stand-in for org.webrtc.SimulcastVideoEncoderFactory (io.getstream:stream-webrtc-android 1.3.8, native
// engine not loadable here): handed to PeerConnectionFactory.Builder; encodes nothing (no media).
package org.webrtc;

public class SimulcastVideoEncoderFactory {
    public SimulcastVideoEncoderFactory(HardwareVideoEncoderFactory primary, SoftwareVideoEncoderFactory fallback) {
    }
}
