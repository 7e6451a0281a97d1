/*
 * Maps a failed two-factor step, given as its numeric code and raw body, to an AuthException. Code
 * 400 becomes InvalidDataOrVerificationCode without reading the body, and any other code reads the
 * body as DefaultNetError JSON for its message.
 */
package com.tordero.android.auth.domain.error

import com.google.gson.Gson
import com.tordero.android.core.data.network.DefaultNetError
import org.koin.java.KoinJavaComponent.inject

sealed class TwoFactorAuthException private constructor(code: Int) : AuthException(code) {
    class InvalidDataOrVerificationCode : TwoFactorAuthException(STATUS_CODE_INVALID_DATA_OR_VERIFICATION_CODE)

    class Factory {
        private val gson: Gson by inject(Gson::class.java)

        fun create(code: Int, responseString: String) = when(code) {
            STATUS_CODE_INVALID_DATA_OR_VERIFICATION_CODE -> {
                InvalidDataOrVerificationCode()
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
        private const val STATUS_CODE_INVALID_DATA_OR_VERIFICATION_CODE = 400
    }
}
