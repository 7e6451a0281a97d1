// Stand-in for org.webrtc.WebRTCException (io.getstream:stream-webrtc-android 1.3.8, whose native media
// engine can't load on this JVM): the error the app raises when an SDP operation fails.
package org.webrtc;

public class WebRTCException extends RuntimeException {
    public WebRTCException(String message) {
        super(message);
    }
}
