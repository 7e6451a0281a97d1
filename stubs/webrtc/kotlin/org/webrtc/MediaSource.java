// Stand-in for org.webrtc.MediaSource (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): a source of a track; here it only knows whether it was disposed.
package org.webrtc;

public class MediaSource {

    private boolean disposed;

    public synchronized void dispose() {
        disposed = true;
    }

    @Override
    public synchronized String toString() {
        return getClass().getSimpleName() + "(disposed=" + disposed + ")";
    }
}
