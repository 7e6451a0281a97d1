// Stand-in for org.webrtc.EglRenderer (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): keeps the renderer's state (initialised, surface, aspect ratio, released); draws nothing.
package org.webrtc;

import android.graphics.SurfaceTexture;

public class EglRenderer {

    private final String name;
    private boolean initialized;
    private boolean released;
    private SurfaceTexture surface;
    private float layoutAspectRatio;

    public EglRenderer(String name) {
        this.name = name;
    }

    public synchronized void init(EglBase.Context sharedContext, int[] configAttributes, GlRectDrawer drawer) {
        initialized = true;
        released = false;
    }

    public void onFrame(VideoFrame frame) {
        // No GL here: the frame is not drawn.
    }

    public synchronized void setLayoutAspectRatio(float layoutAspectRatio) {
        this.layoutAspectRatio = layoutAspectRatio;
    }

    public synchronized void createEglSurface(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
    }

    /** Lets go of the surface at once and then runs the callback. */
    public void releaseEglSurface(Runnable completionCallback) {
        synchronized (this) {
            surface = null;
        }
        completionCallback.run();
    }

    public synchronized void release() {
        surface = null;
        initialized = false;
        released = true;
    }

    @Override
    public synchronized String toString() {
        return "EglRenderer(" + name + ", initialized=" + initialized + ", surface=" + (surface != null)
            + ", aspectRatio=" + layoutAspectRatio + ", released=" + released + ")";
    }
}
