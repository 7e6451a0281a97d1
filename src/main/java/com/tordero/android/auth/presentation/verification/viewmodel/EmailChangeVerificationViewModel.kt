/*
 * Handles the code-verification step of an email change by overriding the send and confirm
 * operations of CodeVerificationViewModel. Sending a code posts the new email and returns the
 * timeout from the response. Verifying a code maps the response status to a code status and a
 * success event. A 200 completes the change. A 202 received while the current email is being
 * checked starts a second round for the new email. Any exception emits an error message and resets
 * the entry.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.settings.domain.usecase.ConfirmVerificationCodeForEmailChangeUseCase
import com.tordero.android.settings.domain.usecase.SendVerificationCodeForEmailChangeUseCase
import kotlin.LazyThreadSafetyMode
import kotlin.time.Duration
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent

class EmailChangeVerificationViewModel(args: Screens.CodeVerification, sendCodeOnInit: Boolean = true) :
    CodeVerificationViewModel<CodeVerificationReason.EmailChange>(args, sendCodeOnInit) {

    /**
     * Resolved from Koin on first use, so neither use case is looked up until a code is sent or
     * checked.
     */
    private val sendVerificationCodeUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SendVerificationCodeForEmailChangeUseCase>(
            SendVerificationCodeForEmailChangeUseCase::class.java
        )
    }
    private val confirmVerificationCodeUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ConfirmVerificationCodeForEmailChangeUseCase>(
            ConfirmVerificationCodeForEmailChangeUseCase::class.java
        )
    }

    @JvmInline
    value class EmailChangeVerificationComplete(val newEmail: String) : CodeVerificationResult

    /**
     * Success payload that starts another verification round, this time against the new email.
     */
    @JvmInline
    value class NewEmailVerificationRequired(val verificationReason: CodeVerificationReason.EmailChange) :
        CodeVerificationResult

    /**
     * Must stay below the lazy use-case declarations, whose delegates are created in declaration
     * order before the send can reach them.
     */
    init {
        if (sendCodeOnInit) {
            sendVerificationCode()
        }
    }

    override suspend fun sendVerificationCodeInternal(): Duration {
        val response = sendVerificationCodeUseCase(verificationReason.newEmail)
        return response.timeout
    }

    override suspend fun verifyCodeInternal(code: String) {
        try {
            val verificationComplete = confirmVerificationCodeUseCase(verificationReason.newEmail, code)
            when (verificationComplete.apiStatus) {
                statusSuccess -> {
                    setCodeStatus(VerificationCodeStatus.VALID)
                    // Holds the success event back 500 ms after VALID is set.
                    delay(500)
                    emitSuccessEvent(EmailChangeVerificationComplete(verificationReason.newEmail))
                }

                statusCodeSentToNewEmail -> {
                    // A 202 counts as valid only in the current-email round. The copy sets
                    // verifyingCurrentEmail to false, so a second 202 in the new-email round is
                    // INVALID.
                    if (verificationReason.verifyingCurrentEmail) {
                        setCodeStatus(VerificationCodeStatus.VALID)
                        delay(500)
                        emitSuccessEvent(
                            NewEmailVerificationRequired(
                                verificationReason.copy(
                                    verifyingCurrentEmail = false
                                )
                            )
                        )
                    } else {
                        setCodeStatus(VerificationCodeStatus.INVALID)
                    }
                }

                else -> {
                    setCodeStatus(VerificationCodeStatus.INVALID)
                }
            }
        } catch (exception: Exception) {
            // On any exception the error message is emitted and the status goes back to IDLE with
            // resetCode set.
            emitErrorMessage()
            setCodeStatus(VerificationCodeStatus.IDLE, resetCode = true)
        }
    }

    companion object {
        /**
         * Compared against the apiStatus of the confirm response.
         */
        const val statusSuccess = 200
        const val statusCodeSentToNewEmail = 202
    }
}
