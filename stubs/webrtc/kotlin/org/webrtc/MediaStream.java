// Stand-in for org.webrtc.MediaStream (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): the app reads a remote stream's audio tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
}
