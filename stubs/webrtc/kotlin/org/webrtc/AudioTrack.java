// Stand-in for org.webrtc.AudioTrack (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): an audio track without sound.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO);
    }
}
