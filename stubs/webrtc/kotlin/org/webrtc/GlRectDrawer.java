// Stand-in for org.webrtc.GlRectDrawer (io.getstream:stream-webrtc-android 1.3.8, native engine not
// loadable here): the drawer handed to EglRenderer.init; draws nothing.
package org.webrtc;

public class GlRectDrawer {
    public GlRectDrawer() {
    }
}
