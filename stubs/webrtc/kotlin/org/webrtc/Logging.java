// Stand-in for org.webrtc.Logging (io.getstream:stream-webrtc-android 1.3.8, native engine not loadable
// here): the severities, and the injected Loggable that the stand-in's own messages go to.
package org.webrtc;

public class Logging {

    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Loggable loggable;
    private static volatile Severity minSeverity = Severity.LS_NONE;

    static void inject(Loggable injected, Severity severity) {
        loggable = injected;
        minSeverity = severity;
    }

    static void log(Severity severity, String tag, String message) {
        Loggable target = loggable;
        if (target != null && severity != Severity.LS_NONE && severity.ordinal() >= minSeverity.ordinal()) {
            target.onLogMessage(message, severity, tag);
        }
    }
}
