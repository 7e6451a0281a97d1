/*
 * Turns a failed code-verification response, given as its numeric code and raw body, into an
 * AuthException. Codes 400 and 401 both map to InvalidCode and ignore the body, while every other
 * code reads the body as DefaultNetError JSON to get a message.
 */
package com.tordero.android.auth.domain.error

import com.google.gson.Gson
import com.tordero.android.core.data.network.DefaultNetError
import org.koin.java.KoinJavaComponent.inject

sealed class CodeVerificationException private constructor(code: Int) : AuthException(code) {
    class InvalidCode : CodeVerificationException(STATUS_CODE_INVALID_CODE)

    class Factory {
        private val gson: Gson by inject(Gson::class.java)

        fun create(code: Int, responseString: String) = when(code) {
            STATUS_CODE_INVALID_EMAIL_OR_CODE, STATUS_CODE_INVALID_CODE -> {
                InvalidCode()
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
        private const val STATUS_CODE_INVALID_EMAIL_OR_CODE = 400
        private const val STATUS_CODE_INVALID_CODE = 401
    }
}
