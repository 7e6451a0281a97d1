/*
 * Sends and confirms an email sign-up verification code by filling in the two hooks of
 * CodeVerificationViewModel with use cases fetched lazily from Koin. Sending returns a timeout
 * Duration to the base class. Each send failure emits an error message and returns
 * Duration.INFINITE, except the already-sent case, which passes on the exception's own timeout.
 * Verifying sets a code status, and on success it waits half a second before emitting the
 * completion event. Construction sends a code at once when sendCodeOnInit is true.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import com.tordero.android.R
import com.tordero.android.auth.domain.error.AuthException
import com.tordero.android.auth.domain.error.CodeVerificationException
import com.tordero.android.auth.domain.error.VerificationCodeSendingException
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.ConfirmVerificationCodeForEmailRegistrationUseCase
import com.tordero.android.auth.domain.usecase.SendVerificationCodeForEmailRegistrationUseCase
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.presentation.navigation.Screens
import kotlin.time.Duration
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent

/**
 * Email sign-up verification view model.
 *
 * Handles sending and verifying code for email sign-up flow.
 */
class EmailSignUpVerificationViewModel(
    args: Screens.CodeVerification,
    sendCodeOnInit: Boolean = true
) : CodeVerificationViewModel<CodeVerificationReason.EmailSignUp>(
    args,
    sendCodeOnInit
) {

    /**
     * An event indicating that the email sign-up verification was complete.
     */
    object EmailSignUpVerificationComplete : CodeVerificationResult

    // region Use Cases

    private val sendVerificationCodeUseCase: SendVerificationCodeForEmailRegistrationUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(SendVerificationCodeForEmailRegistrationUseCase::class.java)
    }

    /**
     * Both use cases are resolved from Koin on first access, not at construction; the synchronized
     * lazy makes concurrent first calls resolve once.
     */
    private val confirmVerificationCodeUseCase: ConfirmVerificationCodeForEmailRegistrationUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ConfirmVerificationCodeForEmailRegistrationUseCase::class.java)
    }

    // endregion

    init {
        // The lazy delegates are declared above this block, so they already exist when
        // sendVerificationCode runs here.
        if (sendCodeOnInit) {
            sendVerificationCode()
        }
    }

    /**
     * The verificationReason email is the only input, and every caught failure is turned into a
     * returned Duration, so only this try/catch decides the timeout handed back.
     */
    override suspend fun sendVerificationCodeInternal(): Duration {
        return try {
            sendVerificationCodeUseCase(verificationReason.email).timeout
        } catch (e: VerificationCodeSendingException.UserNotFound) {
            emitErrorMessage(R.string.code_verification_error_user_not_found)
            Duration.INFINITE
        } catch (e: VerificationCodeSendingException.UserEmailAlreadyExists) {
            emitErrorMessage(R.string.code_verification_error_user_email_already_exists)
            Duration.INFINITE
        } catch (e: VerificationCodeSendingException.InvalidEmail) {
            emitErrorMessage(R.string.code_verification_error_invalid_email)
            Duration.INFINITE
        } catch (e: VerificationCodeSendingException.VerificationCodeAlreadySent) {
            emitErrorMessage(R.string.code_verification_error_code_already_sent)
            e.timeout
        } catch (e: Exception) {
            // This catch-all must stay after the specific VerificationCodeSendingException cases,
            // or they would never be reached.
            emitErrorMessage()
            Duration.INFINITE
        }
    }

    override suspend fun verifyCodeInternal(code: String) {
        try {
            confirmVerificationCodeUseCase(
                email = verificationReason.email,
                code = code
            )
            // VALID is set before the 500 ms delay, so the success event follows that status
            // update.
            setCodeStatus(VerificationCodeStatus.VALID)
            // Keep the valid status shown briefly before finishing
            delay(500)
            emitSuccessEvent(EmailSignUpVerificationComplete)
        } catch (e: CodeVerificationException.InvalidCode) {
            // An invalid code only changes the status; the entered code is kept, and nothing is
            // logged or shown.
            setCodeStatus(VerificationCodeStatus.INVALID)
        } catch (e: AuthException.DefaultError) {
            logError(e, "Error verifying code")
            emitErrorMessage(e.message)
            // Unlike the invalid-code case, these errors are logged and the entered code is
            // cleared back to IDLE.
            setCodeStatus(VerificationCodeStatus.IDLE, resetCode = true)
        } catch (e: Exception) {
            logError(e, "Error verifying code")
            emitErrorMessage()
            setCodeStatus(VerificationCodeStatus.IDLE, resetCode = true)
        }
    }
}
