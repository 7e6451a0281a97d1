/*
 * Converts a failed verification-code send into a typed AuthException. Factory.create picks a
 * nested subclass from the status code and, for the email/phone cases, from the isPhone flag. For
 * other codes it parses the raw response body with a Gson instance that comes from Koin. Each
 * nested class keeps its status code through the base constructor, so callers can match on either
 * type or code.
 */
package com.tordero.android.auth.domain.error

import com.google.gson.Gson
import com.tordero.android.auth.data.model.SendVerificationCodeNetResponse
import com.tordero.android.auth.data.model.toDomain
import com.tordero.android.core.data.network.DefaultNetError
import kotlin.time.Duration
import org.koin.java.KoinJavaComponent

sealed class VerificationCodeSendingException(code: Int) : AuthException(code) {

    class Factory {

        /**
         * Resolved from Koin only on first use, under a lock, so concurrent create calls share one
         * instance.
         */
        private val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KoinJavaComponent.get(Gson::class.java)
        }

        /**
         * Example: code 401 with isPhone=true gives InvalidPhoneNumber, while code 400 with
         * isPhone=false gives InvalidEmail, whose stored code is 401, not 400.
         */
        fun create(code: Int, isPhone: Boolean, responseString: String): AuthException {
            return when(code) {
                STATUS_CODE_INCORRECT_EMAIL_OR_PHONE_NUMBER,
                STATUS_CODE_INVALID_EMAIL -> {
                    if (isPhone) {
                        InvalidPhoneNumber()
                    } else {
                        InvalidEmail()
                    }
                }
                STATUS_CODE_USER_EMAIL_ALREADY_EXISTS -> UserEmailAlreadyExists()
                STATUS_CODE_SMS_SERVICE_NOT_AVAILABLE -> SmsServiceNotAvailable()
                STATUS_CODE_USER_NOT_FOUND -> UserNotFound()
                STATUS_CODE_VERIFICATION_CODE_ALREADY_SENT -> {
                    try {
                        // The remaining timeout is read from the body. Any exception from parsing
                        // or mapping yields an infinite timeout instead.
                        VerificationCodeAlreadySent(gson.fromJson(responseString, SendVerificationCodeNetResponse::class.java).toDomain().timeout)
                    } catch (e: Exception) {
                        VerificationCodeAlreadySent(Duration.INFINITE)
                    }
                }
                else -> {
                    // For codes not listed above, the body's message becomes a DefaultError. If
                    // parsing throws, the exception is wrapped in Unknown.
                    try {
                        val response = gson.fromJson(responseString, DefaultNetError::class.java)
                        DefaultError(response.message)
                    } catch (e: Exception) {
                        Unknown(e)
                    }
                }
            }
        }
    }

    companion object {
        private const val STATUS_CODE_USER_EMAIL_ALREADY_EXISTS = 402
        private const val STATUS_CODE_INCORRECT_EMAIL_OR_PHONE_NUMBER = 401
        private const val STATUS_CODE_INVALID_EMAIL = 400
        private const val STATUS_CODE_VERIFICATION_CODE_ALREADY_SENT = 301
        private const val STATUS_CODE_SMS_SERVICE_NOT_AVAILABLE = 405
        private const val STATUS_CODE_USER_NOT_FOUND = 404
    }

    class UserEmailAlreadyExists : VerificationCodeSendingException(STATUS_CODE_USER_EMAIL_ALREADY_EXISTS)
    class UserNotFound : VerificationCodeSendingException(STATUS_CODE_USER_NOT_FOUND)
    /**
     * Both invalid-input classes carry 401, so only the type tells email and phone apart.
     */
    class InvalidEmail : VerificationCodeSendingException(STATUS_CODE_INCORRECT_EMAIL_OR_PHONE_NUMBER)
    class InvalidPhoneNumber : VerificationCodeSendingException(STATUS_CODE_INCORRECT_EMAIL_OR_PHONE_NUMBER)
    class SmsServiceNotAvailable : VerificationCodeSendingException(STATUS_CODE_SMS_SERVICE_NOT_AVAILABLE)

    data class VerificationCodeAlreadySent(val timeout: Duration) : VerificationCodeSendingException(STATUS_CODE_VERIFICATION_CODE_ALREADY_SENT)

}
