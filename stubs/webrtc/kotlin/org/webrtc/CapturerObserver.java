// Stand-in for org.webrtc.CapturerObserver (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): a VideoSource's input, told by the camera capturer when capture starts and stops.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
