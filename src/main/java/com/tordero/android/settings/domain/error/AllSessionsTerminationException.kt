package com.tordero.android.settings.domain.error

/**
 * Represents an exception during the termination of all user sessions.
 *
 * @param cause The underlying exception that caused the termination failure.
 */
class AllSessionsTerminationException(cause: Exception? = null) :
    SessionsManagerException("Error terminating all sessions", cause)
