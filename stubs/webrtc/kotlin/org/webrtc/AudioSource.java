// Stand-in for org.webrtc.AudioSource (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): a microphone source that records nothing.
package org.webrtc;

public class AudioSource extends MediaSource {
    AudioSource() {
    }
}
