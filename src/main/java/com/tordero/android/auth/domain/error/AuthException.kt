/*
 * Base error for the authentication flows: every subtype carries an integer code, and all of them
 * share two fallbacks.
 */
package com.tordero.android.auth.domain.error

sealed class AuthException(
    val code: Int,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    class DefaultError(message: String) : AuthException(STATUS_CODE_DEFAULT_ERROR, message)

    /**
     * Has no message; read the wrapped cause instead.
     */
    class Unknown(cause: Throwable): AuthException(STATUS_CODE_UNKNOWN_ERROR, cause = cause)

    protected companion object {
        protected const val STATUS_CODE_DEFAULT_ERROR = -1
        protected const val STATUS_CODE_UNKNOWN_ERROR = -1000
    }
}
