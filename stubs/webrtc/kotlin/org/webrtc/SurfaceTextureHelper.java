// Stand-in for org.webrtc.SurfaceTextureHelper (io.getstream:stream-webrtc-android 1.3.8, native engine
// not loadable here): the camera's frame surface, named by its thread; nothing is captured into it.
package org.webrtc;

public class SurfaceTextureHelper {

    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
    }

    @Override
    public String toString() {
        return "SurfaceTextureHelper(" + threadName + ")";
    }
}
