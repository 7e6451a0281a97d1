// Stand-in for org.webrtc.RtpTransceiver (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): one audio or video section of a PeerConnection: the local track it sends, if any, and
// its receiver.
package org.webrtc;

public class RtpTransceiver {

    final String kind;
    MediaStreamTrack senderTrack;
    private final RtpReceiver receiver;

    RtpTransceiver(String kind, RtpReceiver receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
