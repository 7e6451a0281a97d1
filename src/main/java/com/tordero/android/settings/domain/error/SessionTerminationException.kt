package com.tordero.android.settings.domain.error

/**
 * Represents an exception during the termination of a specific session.
 *
 * @param sessionId The ID of the session that failed to terminate.
 * @param cause The underlying exception that caused the termination failure.
 */
class SessionTerminationException(sessionId: Long, cause: Exception? = null) :
    SessionsManagerException("Error terminating session $sessionId", cause)
