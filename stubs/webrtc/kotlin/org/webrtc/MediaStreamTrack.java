// Stand-in for org.webrtc.MediaStreamTrack (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): a track without media; it keeps its enabled flag and throws once disposed.
package org.webrtc;

public class MediaStreamTrack {

    static final String AUDIO = "audio";
    static final String VIDEO = "video";

    final String id;
    final String kind;
    private boolean enabled = true;
    private boolean disposed;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public synchronized boolean enabled() {
        checkNotDisposed();
        return enabled;
    }

    public synchronized boolean setEnabled(boolean enable) {
        checkNotDisposed();
        enabled = enable;
        return true;
    }

    public synchronized void dispose() {
        checkNotDisposed();
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("MediaStreamTrack has been disposed.");
    }

    @Override
    public synchronized String toString() {
        return kind + "Track(id=" + id + ", enabled=" + enabled + (disposed ? ", disposed" : "") + ")";
    }
}
