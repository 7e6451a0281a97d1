/*
 * A view model for a verification screen where the code arrives by email as a second sign-in
 * factor. Requesting a code reruns email and password sign-in and reads the resend timeout from
 * the exception the sign-in use case throws. Verifying passes the entered code to the two-factor
 * use case. Outcomes reach the screen through the base class's emitSuccessEvent, emitErrorMessage
 * and setCodeStatus. Both use cases come from Koin on first use.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordero.android.auth.domain.error.AuthException
import com.tordero.android.auth.domain.error.SignInException
import com.tordero.android.auth.domain.error.TwoFactorAuthException
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.SignInByEmailTwoFactorAuthUseCase
import com.tordero.android.auth.domain.usecase.SignInByEmailUseCase
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.presentation.navigation.Screens
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import kotlin.time.Duration
import kotlin.time.Duration.Companion.INFINITE

class EmailTwoFactorAuthVerificationViewModel(
    args: Screens.CodeVerification,
    sendCodeOnInit: Boolean = true,
) : CodeVerificationViewModel<CodeVerificationReason.EmailTwoFactorAuth>(args, sendCodeOnInit) {

    /**
     * Resolved from Koin on first access, not at construction; the synchronized lazy lets
     * concurrent callers get the same instance.
     */
    private val signInByEmailUseCase: SignInByEmailUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SignInByEmailUseCase>(SignInByEmailUseCase::class.java)
    }
    private val signInByEmailTwoFactorAuthUseCase: SignInByEmailTwoFactorAuthUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SignInByEmailTwoFactorAuthUseCase>(SignInByEmailTwoFactorAuthUseCase::class.java)
    }

    init {
        if (sendCodeOnInit) sendVerificationCode()
    }

    /**
     * The returned Duration is the wait before another code may be requested; every branch without
     * a server timeout yields INFINITE.
     */
    override suspend fun sendVerificationCodeInternal(): Duration =
        try {
            // A normal return means sign-in finished without a second factor being requested.
            signInByEmailUseCase(verificationReason.email, verificationReason.password)
            INFINITE
        } catch (ex: SignInException.TwoFactorAuthRequired) {
            ex.response.timeout
        } catch (ex: SignInException.VerificationCodeAlreadySent) {
            ex.response.timeout
        } catch (ex: SignInException.UserNotActivated) {
            // An inactive account is reported as a success event carrying the response, not as an
            // error.
            emitSuccessEvent(MissingRequiredUserInfo(ex.response))
            INFINITE
        } catch (ex: AuthException.DefaultError) {
            logError(ex)
            emitErrorMessage(ex.message)
            INFINITE
        } catch (ex: Exception) {
            Timber.e(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
            emitErrorMessage()
            INFINITE
        }

    override suspend fun verifyCodeInternal(code: String) {
        try {
            val authResponse =
                signInByEmailTwoFactorAuthUseCase(verificationReason.email, code)
            setCodeStatus(VerificationCodeStatus.VALID)
            // The 500 ms pause sits between the VALID status and the success event.
            delay(500)
            emitSuccessEvent(EmailTwoFactorAuthSuccess(authResponse))
        } catch (ex: TwoFactorAuthException.InvalidDataOrVerificationCode) {
            // A wrong code only marks the status INVALID and shows no message.
            setCodeStatus(VerificationCodeStatus.INVALID)
        } catch (ex: AuthException.DefaultError) {
            logError(ex, "Error verifying code")
            emitErrorMessage(ex.message)
            // Other failures show a message and reset the status to IDLE.
            setCodeStatus(VerificationCodeStatus.IDLE, true)
        } catch (ex: Exception) {
            logError(ex, "Error verifying code")
            emitErrorMessage()
            setCodeStatus(VerificationCodeStatus.IDLE, true)
        }
    }

    /**
     * The two results this view model emits, each wrapping the AuthResponse.
     */
    @JvmInline
    value class EmailTwoFactorAuthSuccess(val authResponse: AuthResponse) : CodeVerificationResult

    @JvmInline
    value class MissingRequiredUserInfo(val authResponse: AuthResponse) : CodeVerificationResult
}
