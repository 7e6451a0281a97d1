/*
 * Routes WebRTC log messages to a tagged logger, mapping each severity to a log level and
 * prefixing the message with its tag in brackets.
 */
package com.tordero.android.messenger.data.webrtc.utils

import io.getstream.log.taggedLogger
import org.webrtc.Loggable
import org.webrtc.Logging

object WebRtcLogger : Loggable {
    private val delegate by taggedLogger("[WebRTC] WebRtcLogger")

    override fun onLogMessage(message: String, severity: Logging.Severity, tag: String) {
        when (severity) {
            Logging.Severity.LS_VERBOSE -> delegate.v { "[$tag] $message" }
            Logging.Severity.LS_INFO -> delegate.i { "[$tag] $message" }
            Logging.Severity.LS_WARNING -> delegate.w { "[$tag] $message" }
            Logging.Severity.LS_ERROR -> delegate.e { "[$tag] $message" }
            // LS_NONE has no matching level, so it is logged at debug.
            Logging.Severity.LS_NONE -> delegate.d { "[$tag] $message" }
        }
    }
}
