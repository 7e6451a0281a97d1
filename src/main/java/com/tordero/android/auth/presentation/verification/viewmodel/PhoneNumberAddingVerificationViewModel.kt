/*
 * Runs the phone-number-adding branch of code verification by overriding the base view model's
 * send and verify hooks. Sending and confirming both use the same cleaned phone number taken from
 * the verification reason. Use-case exceptions become error messages or a code status, and a
 * confirmed code becomes a success event carrying that number. Both use cases are fetched from
 * Koin on first use, not at construction.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import com.tordero.android.R
import com.tordero.android.auth.domain.error.AuthException
import com.tordero.android.auth.domain.error.CodeVerificationException
import com.tordero.android.auth.domain.error.VerificationCodeSendingException
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.ConfirmVerificationCodeForPhoneNumberAddingUseCase
import com.tordero.android.auth.domain.usecase.SendVerificationCodeForPhoneNumberAddingUseCase
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.domain.extension.cleanupPhoneNumber
import com.tordero.android.core.presentation.navigation.Screens
import org.koin.java.KoinJavaComponent
import kotlin.time.Duration

class PhoneNumberAddingVerificationViewModel(
    args: Screens.CodeVerification,
    sendCodeOnInit: Boolean = true,
) : CodeVerificationViewModel<CodeVerificationReason.PhoneNumberAdding>(args, sendCodeOnInit) {

    /**
     * Resolved from Koin only when first accessed; the synchronized lazy makes concurrent first
     * accesses share one instance.
     */
    private val sendVerificationCodeUseCase: SendVerificationCodeForPhoneNumberAddingUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(SendVerificationCodeForPhoneNumberAddingUseCase::class.java)
    }
    private val confirmVerificationCodeUseCase: ConfirmVerificationCodeForPhoneNumberAddingUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ConfirmVerificationCodeForPhoneNumberAddingUseCase::class.java)
    }

    /**
     * Cleaned once on first use, so send and confirm always pass the identical string.
     */
    private val phoneNumber by lazy { verificationReason.phoneNumber.cleanupPhoneNumber() }

    @JvmInline
    value class PhoneNumberAddingVerificationComplete(val phoneNumber: String) : CodeVerificationResult

    init {
        if (sendCodeOnInit)
            sendVerificationCode()
    }

    /**
     * Returns the response timeout on success, the exception's timeout when a code was already
     * sent, and Duration.INFINITE after any other failure.
     */
    override suspend fun sendVerificationCodeInternal(): Duration {
        try {
            val response = sendVerificationCodeUseCase(phoneNumber)
            return response.timeout
        } catch (e: VerificationCodeSendingException.UserNotFound) {
            emitErrorMessage(R.string.code_verification_error_user_not_found)
        } catch (e: VerificationCodeSendingException.InvalidPhoneNumber) {
            emitErrorMessage(R.string.code_verification_error_invalid_phone_number)
        } catch (e: VerificationCodeSendingException.SmsServiceNotAvailable) {
            emitErrorMessage(R.string.code_verification_error_service_not_available)
        } catch (e: VerificationCodeSendingException.VerificationCodeAlreadySent) {
            emitErrorMessage(R.string.code_verification_error_code_already_sent)
            // The only failure that keeps a finite timeout, taken from the exception.
            return e.timeout
        } catch (e: Exception) {
            emitErrorMessage()
        }
        // Reached only after a catch that did not return.
        return Duration.INFINITE
    }

    /**
     * An invalid code only changes the code status, with no log or message; every other failure is
     * logged and reported.
     */
    override suspend fun verifyCodeInternal(code: String) {
        try {
            confirmVerificationCodeUseCase(phoneNumber, code)
            val complete = PhoneNumberAddingVerificationComplete(phoneNumber)
            emitSuccessEvent(complete)
        } catch (e: CodeVerificationException.InvalidCode) {
            setCodeStatus(VerificationCodeStatus.INVALID)
        } catch (e: AuthException.DefaultError) {
            logError(e)
            // Shows the exception's own message instead of the generic default.
            emitErrorMessage(e.message)
        } catch (e: Exception) {
            logError(e)
            emitErrorMessage()
        }
    }
}
