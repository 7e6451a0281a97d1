// Stand-in for org.webrtc.MediaConstraints (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): key/value constraints; PeerConnection reads OfferToReceiveAudio/Video from them.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * isTrue reads only the mandatory pairs, stops at the first matching key, and counts only the
 * exact value "true".
 */
public class MediaConstraints {

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    boolean isTrue(String key) {
        for (KeyValuePair pair : mandatory) {
            if (pair.key.equals(key)) return "true".equals(pair.value);
        }
        return false;
    }

    @Override
    public String toString() {
        return "mandatory: " + mandatory + ", optional: " + optional;
    }
}
