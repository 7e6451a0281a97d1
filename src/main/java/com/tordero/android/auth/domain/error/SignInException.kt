/*
 * Builds the sign-in error for a numeric code and a raw response body. Codes 400, 404 and 402
 * become subtypes that only keep the body. Codes 300, 301 and 303 also parse the body into the
 * domain response a caller needs for the activation or two-factor step. Other codes read the body
 * as DefaultNetError JSON. Every parse failure becomes Unknown instead of throwing, so build
 * throws only when a field was never set.
 */
package com.tordero.android.auth.domain.error

import com.google.gson.Gson
import com.tordero.android.auth.data.model.AuthNetResponse
import com.tordero.android.auth.data.model.TwoFactorAuthNetResponse
import com.tordero.android.auth.data.model.toDomain
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.TwoFactorAuthResponse
import com.tordero.android.core.data.network.DefaultNetError
import org.koin.java.KoinJavaComponent.inject

/**
 * Each subtype keeps the raw body in responseString, so callers can still read it after mapping;
 * DefaultError and Unknown do not carry it.
 */
sealed class SignInException private constructor(code: Int, val responseString: String) : AuthException(code) {
    class InvalidEmailOrPassword(responseString: String) :
        SignInException(STATUS_CODE_UNAUTHORIZED, responseString)

    class UserNotFound(responseString: String) :
        SignInException(STATUS_CODE_USER_NOT_FOUND, responseString)

    class UserNotActivated(val response: AuthResponse, responseString: String) :
        SignInException(STATUS_CODE_USER_NOT_ACTIVATED, responseString)

    class TwoFactorAuthRequired(val response: TwoFactorAuthResponse, responseString: String) :
        SignInException(STATUS_CODE_TWO_FACTOR_AUTH_REQUIRED, responseString)

    class VerificationCodeAlreadySent(val response: TwoFactorAuthResponse, responseString: String) :
        SignInException(STATUS_CODE_VERIFICATION_CODE_ALREADY_SENT, responseString)

    class InvalidCode(responseString: String) :
        SignInException(STATUS_CODE_INVALID_CODE, responseString)

    class Builder {
        private var code: Int? = null
        private var responseString: String? = null
        private val gson: Gson by inject(Gson::class.java)

        /**
         * Both setters return this builder, so calls chain in any order. The values persist, so a
         * reused builder keeps the previous code and body until they are overwritten.
         */
        fun setCode(code: Int) = apply { this.code = code }
        fun setResponse(responseString: String) = apply { this.responseString = responseString}

        fun build(): AuthException {
            // error throws IllegalStateException, so build fails if setCode or setResponse was
            // skipped.
            val code = this.code ?: error("Code can't be null")
            val responseString = this.responseString ?: error("Response string can't be null")

            return when(code) {
                STATUS_CODE_UNAUTHORIZED -> {
                    InvalidEmailOrPassword(responseString)
                }
                STATUS_CODE_USER_NOT_FOUND -> {
                    UserNotFound(responseString)
                }
                STATUS_CODE_USER_NOT_ACTIVATED -> try {
                    val authResponse = gson.fromJson(responseString, AuthNetResponse::class.java).toDomain()
                    UserNotActivated(authResponse, responseString)
                } catch (e: Exception) {
                    Unknown(e)
                }
                // Codes 303 and 301 parse the same TwoFactorAuthNetResponse shape and differ only
                // in the subtype returned.
                STATUS_CODE_TWO_FACTOR_AUTH_REQUIRED -> try {
                    val response = gson.fromJson(responseString, TwoFactorAuthNetResponse::class.java).toDomain()
                    TwoFactorAuthRequired(response, responseString)
                } catch (e: Exception) {
                    Unknown(e)
                }
                STATUS_CODE_VERIFICATION_CODE_ALREADY_SENT -> try {
                    val response = gson.fromJson(responseString, TwoFactorAuthNetResponse::class.java).toDomain()
                    VerificationCodeAlreadySent(response, responseString)
                } catch (e: Exception) {
                    Unknown(e)
                }
                STATUS_CODE_INVALID_CODE -> {
                    InvalidCode(responseString)
                }
                else -> try {
                    val defaultError = gson.fromJson(responseString, DefaultNetError::class.java)
                    DefaultError(defaultError.message)
                } catch (e: Exception) {
                    Unknown(e)
                }
            }
        }
    }

    /**
     * Private, so these codes are not visible outside this class. Here 400 means a wrong email or
     * password, unlike the same number in the other factories.
     */
    private companion object {
        private const val STATUS_CODE_UNAUTHORIZED = 400
        private const val STATUS_CODE_USER_NOT_FOUND = 404
        private const val STATUS_CODE_USER_NOT_ACTIVATED = 300
        private const val STATUS_CODE_TWO_FACTOR_AUTH_REQUIRED = 303
        private const val STATUS_CODE_VERIFICATION_CODE_ALREADY_SENT = 301
        private const val STATUS_CODE_INVALID_CODE = 402
    }
}
