/*
 * Common base for session-termination failures, carrying a message and optional cause.
 */
package com.tordero.android.settings.domain.error

abstract class SessionsManagerException(message: String, cause: Exception?) : Exception(
    message,
    cause,
)
