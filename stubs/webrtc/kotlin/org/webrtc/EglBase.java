// Stand-in for org.webrtc.EglBase (io.getstream:stream-webrtc-android 1.3.8, native engine not loadable
// here): an EGL context handle shared by renderers and codecs; no GL is used.
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    public static final int[] CONFIG_PLAIN = new int[0];

    private final Context eglBaseContext = new Context() {
    };

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    public void release() {
    }
}
