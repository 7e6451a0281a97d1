// Stand-in for org.webrtc.VideoSink (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): whatever takes a VideoTrack's frames (the app's renderer view).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
