/*
 * Turns a failed sign-up response into an AuthException by its numeric code. Codes 400 to 403, 405
 * and 406 each map to one specific subtype without reading the body. Any other code, 404 included,
 * reads the body as DefaultNetError JSON for its message, and falls back to Unknown when that
 * fails.
 */
package com.tordero.android.auth.domain.error

import com.google.gson.Gson
import com.tordero.android.core.data.network.DefaultNetError
import org.koin.java.KoinJavaComponent.inject

sealed class CreateAccountException private constructor(code: Int) : AuthException(code)  {
    class InvalidRequestData : CreateAccountException(STATUS_CODE_INVALID_DATA)
    class IncorrectEmail : CreateAccountException(STATUS_CODE_EMAIL_INCORRECT)
    class EmailAlreadyExists : CreateAccountException(STATUS_CODE_EMAIL_ALREADY_EXISTS)
    class EmailNotConfirmed : CreateAccountException(STATUS_CODE_EMAIL_NOT_CONFIRMED)
    class PasswordTooShort : CreateAccountException(STATUS_CODE_PASSWORD_TOO_SHORT)
    class InvalidPassword : CreateAccountException(STATUS_CODE_PASSWORD_INVALID)

    class Factory {
        /**
         * Resolved from Koin lazily, so the lookup happens only when a fallback branch first reads
         * it inside its try block.
         */
        private val gson: Gson by inject(Gson::class.java)

        /**
         * The inferred return type is AuthException, not CreateAccountException, because the
         * fallback branches build DefaultError or Unknown, so callers matching on the result must
         * handle those too.
         */
        fun create(code: Int, responseString: String) = when(code) {
            STATUS_CODE_INVALID_DATA -> {
                InvalidRequestData()
            }
            STATUS_CODE_EMAIL_INCORRECT -> {
                IncorrectEmail()
            }
            STATUS_CODE_EMAIL_ALREADY_EXISTS -> {
                EmailAlreadyExists()
            }
            STATUS_CODE_EMAIL_NOT_CONFIRMED -> {
                EmailNotConfirmed()
            }
            STATUS_CODE_PASSWORD_TOO_SHORT -> {
                PasswordTooShort()
            }
            STATUS_CODE_PASSWORD_INVALID -> {
                InvalidPassword()
            }
            else -> try {
                val defaultError = gson.fromJson(responseString, DefaultNetError::class.java)
                DefaultError(defaultError.message)
            } catch (e: Exception) {
                Unknown(e)
            }
        }
    }

    companion object {
        private const val STATUS_CODE_INVALID_DATA = 400
        private const val STATUS_CODE_EMAIL_INCORRECT = 401
        private const val STATUS_CODE_EMAIL_ALREADY_EXISTS = 402
        private const val STATUS_CODE_EMAIL_NOT_CONFIRMED = 403
        private const val STATUS_CODE_PASSWORD_TOO_SHORT = 405
        private const val STATUS_CODE_PASSWORD_INVALID = 406
    }
}
