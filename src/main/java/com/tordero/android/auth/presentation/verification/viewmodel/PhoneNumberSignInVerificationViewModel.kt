/*
 * Runs the phone-number sign-in flavour of code verification: it sends an SMS code to the cleaned
 * phone number and then exchanges the entered code for a sign-in result. Each domain exception is
 * turned into a code status, an error message or a result event. The base class decides when
 * sendVerificationCodeInternal and verifyCodeInternal run; this subclass only supplies them.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import androidx.compose.runtime.Immutable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordero.android.R
import com.tordero.android.auth.domain.error.AuthException
import com.tordero.android.auth.domain.error.SignInException
import com.tordero.android.auth.domain.error.VerificationCodeSendingException
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.model.TwoFactorAuthResponse
import com.tordero.android.auth.domain.usecase.SendVerificationCodeForPhoneNumberSignInUseCase
import com.tordero.android.auth.domain.usecase.SignInByPhoneNumberUseCase
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.domain.extension.cleanupPhoneNumber
import com.tordero.android.core.presentation.navigation.Screens
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent
import kotlin.time.Duration
import kotlin.LazyThreadSafetyMode

class PhoneNumberSignInVerificationViewModel(
    args: Screens.CodeVerification,
    sendCodeOnInit: Boolean = true,
) : CodeVerificationViewModel<CodeVerificationReason.PhoneNumberSignIn>(
    args = args,
    sendCodeOnInit = sendCodeOnInit
) {

    /**
     * Both use cases are resolved from Koin on first access rather than at construction, and the
     * synchronized lazy ensures only one instance is resolved.
     */
    private val signInByPhoneNumberUseCase: SignInByPhoneNumberUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SignInByPhoneNumberUseCase>(SignInByPhoneNumberUseCase::class.java)
    }
    private val sendVerificationCodeUseCase: SendVerificationCodeForPhoneNumberSignInUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SendVerificationCodeForPhoneNumberSignInUseCase>(SendVerificationCodeForPhoneNumberSignInUseCase::class.java)
    }
    /**
     * Cleaned once and shared by both the send and sign-in calls, so they always use the same
     * phone form.
     */
    private val phoneNumber: String by lazy {
        verificationReason.phoneNumber.cleanupPhoneNumber()
    }

    /**
     * Sending happens only when sendCodeOnInit is true; otherwise the first send waits for the
     * base class to trigger it.
     */
    init {
        if (sendCodeOnInit) {
            sendVerificationCode()
        }
    }

    /**
     * Returns the resend timeout from the use case. Failures return Duration.INFINITE after
     * emitting a message. The catches go from specific to generic, so the Exception catch must
     * stay last.
     */
    override suspend fun sendVerificationCodeInternal(): Duration = try {
        sendVerificationCodeUseCase(
            phone = phoneNumber
        ).timeout
    } catch (e: VerificationCodeSendingException.UserNotFound) {
        emitErrorMessage(R.string.code_verification_error_user_not_found)
        Duration.INFINITE
    } catch (e: VerificationCodeSendingException.InvalidPhoneNumber) {
        emitErrorMessage(R.string.code_verification_error_invalid_phone_number)
        Duration.INFINITE
    } catch (e: VerificationCodeSendingException.SmsServiceNotAvailable) {
        emitErrorMessage(R.string.code_verification_error_service_not_available)
        Duration.INFINITE
    } catch (e: VerificationCodeSendingException.VerificationCodeAlreadySent) {
        emitErrorMessage(R.string.code_verification_error_code_already_sent)
        // An already-sent code returns the timeout carried by the exception, not INFINITE, so the
        // existing wait continues.
        e.timeout
    } catch (e: Exception) {
        emitErrorMessage()
        Duration.INFINITE
    }

    /**
     * Exactly one outcome per attempt: a success event, an INVALID status, a failure event, or an
     * error message.
     */
    override suspend fun verifyCodeInternal(code: String) {
        try {
            val result = signInByPhoneNumberUseCase(
                phone = phoneNumber,
                code = code
            )
            setValidCodeAndEmitSuccessEvent(PhoneNumberSignInComplete(result))
        } catch (e: SignInException.InvalidCode) {
            // A wrong code only flags the status, with no log or message, so the user can simply
            // retype it.
            setCodeStatus(VerificationCodeStatus.INVALID)
        } catch (e: SignInException.UserNotFound) {
            logError(e)
            emitErrorMessage(R.string.code_verification_error_user_not_found)
        } catch (e: SignInException.TwoFactorAuthRequired) {
            logError(e)
            // Two-factor is reported as a failure event carrying the phone, the code and the
            // server response, for the next step to use.
            emitFailureEvent(
                TwoFactorAuthRequired(
                    phone = phoneNumber,
                    code = code,
                    twoFactorAuthResponse = e.response
                )
            )
        } catch (e: SignInException.VerificationCodeAlreadySent) {
            logError(e)
            // An already-sent sign-in error emits the same TwoFactorAuthRequired event as above,
            // followed by an error message.
            emitFailureEvent(
                TwoFactorAuthRequired(
                    phone = phoneNumber,
                    code = code,
                    twoFactorAuthResponse = e.response
                )
            )
            emitErrorMessage(R.string.code_verification_error_code_already_sent)
        } catch (e: SignInException.UserNotActivated) {
            logError(e)
            // An inactive user still counts as a valid code; success is reported with
            // MissingRequiredUserInfo instead of a completed sign-in.
            setValidCodeAndEmitSuccessEvent(MissingRequiredUserInfo(e.response))
        } catch (e: AuthException.DefaultError) {
            logError(e)
            emitErrorMessage(e.message)
            // Only DefaultError is also recorded to Crashlytics, after its own message is shown.
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: Exception) {
            logError(e)
            emitErrorMessage()
        }
    }

    /**
     * Marks the code VALID, then delays the success event by 500 ms so the status change precedes
     * it.
     */
    private suspend fun setValidCodeAndEmitSuccessEvent(result: CodeVerificationResult) {
        setCodeStatus(VerificationCodeStatus.VALID)
        delay(500)
        emitSuccessEvent(result)
    }

    //region Results
    @JvmInline
    value class MissingRequiredUserInfo(val authResponse: AuthResponse) : CodeVerificationResult

    /**
     * Wraps the AuthResponse from a completed sign-in.
     */
    @JvmInline
    value class PhoneNumberSignInComplete(val authResponse: AuthResponse) : CodeVerificationResult

    /**
     * Carries what a second factor step needs to repeat the sign-in.
     */
    @Immutable
    data class TwoFactorAuthRequired(
        val phone: String,
        val code: String,
        val twoFactorAuthResponse: TwoFactorAuthResponse
    ) : CodeVerificationResult
    //endregion
}
