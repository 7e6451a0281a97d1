// Stand-in for org.webrtc.RtpReceiver (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): the receiving side of a transceiver and its remote track (which gets no media).
package org.webrtc;

public class RtpReceiver {

    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
