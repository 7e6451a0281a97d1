// Stand-in for org.webrtc.VideoSource (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): a video source fed by a capturer through its CapturerObserver; no frames.
package org.webrtc;

public class VideoSource extends MediaSource {

    private volatile boolean capturing;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    @Override
    public String toString() {
        return super.toString() + "(capturing=" + capturing + ")";
    }
}
