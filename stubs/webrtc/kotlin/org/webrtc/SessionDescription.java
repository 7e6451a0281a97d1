// Stand-in for org.webrtc.SessionDescription (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): an offer or answer and its SDP text.
package org.webrtc;

import java.util.Locale;

public class SessionDescription {

    public enum Type {
        OFFER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
