// Stand-in for org.webrtc.Loggable (io.getstream:stream-webrtc-android 1.3.8, native engine not loadable
// here): the logger the app injects through PeerConnectionFactory.InitializationOptions.
package org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
