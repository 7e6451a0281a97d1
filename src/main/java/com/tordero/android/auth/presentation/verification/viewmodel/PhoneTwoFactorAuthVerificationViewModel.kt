/*
 * Runs phone sign-in with a second factor: sendVerificationCodeInternal first tries a plain
 * sign-in with the phone number and the code carried in the verification reason. It then turns
 * each exception type into a result: finish at once, wait for a second-factor code with the
 * server's timeout, ask for more user details, or show an error. verifyCodeInternal later sends
 * the code the user typed to the two-factor use case. Both methods share the cached phoneNumber
 * and lazily resolved use cases, and report outcomes through the two result classes below.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordero.android.auth.domain.error.AuthException
import com.tordero.android.auth.domain.error.SignInException
import com.tordero.android.auth.domain.error.TwoFactorAuthException
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.SignInByPhoneNumberTwoFactorAuthUseCase
import com.tordero.android.auth.domain.usecase.SignInByPhoneNumberUseCase
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.domain.extension.cleanupPhoneNumber
import com.tordero.android.core.presentation.navigation.Screens
import org.koin.java.KoinJavaComponent
import kotlin.time.Duration

class PhoneTwoFactorAuthVerificationViewModel(
    args: Screens.CodeVerification,
    sendCodeOnInit: Boolean = true
) : CodeVerificationViewModel<CodeVerificationReason.PhoneTwoFactorAuth>(args, sendCodeOnInit) {

    /**
     * Lazy properties
     */

    private val phoneNumber by lazy {
        // Cleaned once on first access and cached, so both the send and verify calls use the same
        // normalized number.
        verificationReason.phoneNumber.cleanupPhoneNumber()
    }

    /**
     * Use case properties
     */

    private val signInByPhoneNumberUseCase: SignInByPhoneNumberUseCase by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved from Koin only on first use, under a lock, so concurrent first calls still get
        // one instance.
        KoinJavaComponent.get<SignInByPhoneNumberUseCase>(SignInByPhoneNumberUseCase::class.java)
    }
    private val signInByPhoneNumberTwoFactorAuthUseCase: SignInByPhoneNumberTwoFactorAuthUseCase by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SignInByPhoneNumberTwoFactorAuthUseCase>(
            SignInByPhoneNumberTwoFactorAuthUseCase::class.java
        )
    }

    /**
     * Constructor
     */

    init {
        // Runs after the property initializers, so phoneNumber and the use cases are ready; they
        // are only actually resolved when this call first touches them.
        if (sendCodeOnInit) sendVerificationCode()
    }

    override suspend fun sendVerificationCodeInternal(): Duration {
        return try {
            // Success here means the account needs no second factor, so the flow completes without
            // any code entry.
            val signInResponse = signInByPhoneNumberUseCase.invoke(
                phoneNumber,
                verificationReason.code
            ) // would throw an exception
            // 2FA has been passed from the start.
            this.emitSuccessEvent(PhoneTwoFactorAuthComplete(signInResponse))
            // No countdown value is available when the flow has already ended, so INFINITE is
            // returned.
            Duration.INFINITE
        } catch (exception: SignInException.TwoFactorAuthRequired) {
            // 2FA is expected to be passed after this step
            exception.response.timeout
        } catch (exception: SignInException.VerificationCodeAlreadySent) {
            // 2FA has been sent before
            exception.response.timeout
        } catch (exception: SignInException.UserNotActivated) {
            // User not activated. We should ask the user to input additional details
            this.emitSuccessEvent(MissingRequiredUserInfo(exception.response))
            // The response from the exception is passed along so the next screen can collect the
            // missing details.
            Duration.INFINITE
        } catch (exception: AuthException.DefaultError) {
            logError(exception)
            emitErrorMessage(exception.message)
            Duration.INFINITE
        } catch (exception: java.lang.Exception) {
            logError(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
            emitErrorMessage()
            Duration.INFINITE
        }
    }

    override suspend fun verifyCodeInternal(code: String) {
        return try {
            val response = signInByPhoneNumberTwoFactorAuthUseCase.invoke(
                phoneNumber,
                code
            )
            // 2FA is passed
            this.emitSuccessEvent(PhoneTwoFactorAuthComplete(response))
        } catch (exception: TwoFactorAuthException.InvalidDataOrVerificationCode) {
            // Invalid passed 2FA code
            setCodeStatus(VerificationCodeStatus.INVALID)
            // Only the status changes to INVALID, so the user can retype the code without a new
            // one being sent.
            return
        } catch (exception: AuthException.DefaultError) {
            logError(exception)
            emitErrorMessage(exception.message)
            // Unlike the invalid-code case, failures from the server or from the call itself reset
            // the status to IDLE after showing the error.
            setCodeStatus(VerificationCodeStatus.IDLE, true)
        } catch (exception: java.lang.Exception) {
            logError(exception)
            emitErrorMessage()
            setCodeStatus(VerificationCodeStatus.IDLE, true)
        }
    }

    /**
     * Emitted both when the first sign-in succeeds outright and when the second-factor code is
     * accepted.
     */
    data class PhoneTwoFactorAuthComplete(
        val authResponse: AuthResponse,
    ) : CodeVerificationResult

    /**
     * Emitted when the first sign-in reports the user as not activated.
     */
    data class MissingRequiredUserInfo(
        val authResponse: AuthResponse,
    ) : CodeVerificationResult
}
