/*
 * Reports debugging as always off, and initLoggers does nothing.
 */
package com.tordero.android.util

object DebugUtils {
    val isDebuggingEnabled: Boolean
        get() {
            return false
        }

    fun initLoggers() {
    }
}
