/*
 * Drives the code-verification step that turns two-factor authentication on or off, sending both
 * the code request and the entered code through UpdateTwoFactorUseCase: enable with the stored
 * phone number when verificationReason.enable is true, disable otherwise. Outcomes arrive as
 * thrown EnableAndDisableTwoFactorAuthException subtypes, which are mapped to a resend timeout, a
 * code status or a confirmation dialog. Dialogs carry phoneNumberDialogRequestTag so that the
 * ActionConfirmation listener started in init handles only their answers. A positive answer opens
 * the add-phone screen, and its PhoneInputComplete event stores the new number and requests a code
 * again.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordero.android.R
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.domain.extension.cleanupPhoneNumber
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.settings.domain.error.EnableAndDisableTwoFactorAuthException
import com.tordero.android.settings.domain.usecase.UpdateTwoFactorUseCase
import kotlin.jvm.JvmInline
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.java.KoinJavaComponent

class TwoFactorAuthStateUpdateVerificationViewModel(
    args: Screens.CodeVerification,
    sendCodeOnInit: Boolean = true
) : CodeVerificationViewModel<CodeVerificationReason.TwoFactorAuthStateUpdate>(args, sendCodeOnInit) {

    /**
     * Resolved from Koin on first access rather than at construction, with a synchronized lazy so
     * concurrent first accesses get one instance.
     */
    private val updateTwoFactorUseCase: UpdateTwoFactorUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(UpdateTwoFactorUseCase::class.java, null, null)
    }

    /**
     * Cleaned at construction and replaced by a number added later; null when there is no phone
     * number, and only the enable calls use it.
     */
    private var phoneNumber = verificationReason.phoneNumber?.cleanupPhoneNumber()

    init {
        // Property initializers run before this block, so phoneNumber is already cleaned when the
        // first enable request is sent.
        if (sendCodeOnInit) sendVerificationCode()

        // Null or blank numbers are dropped, so this path never clears a number that is already
        // stored.
        Events.PhoneInputComplete.flow(tag)
            .filterNot { it.isNullOrBlank() }
            .onEach {
                // Leave the phone input screens before resending the code
                navigator.goBack()
                // Two pops match the two goForward calls made on a positive dialog answer.
                navigator.goBack()

                // The safe call never yields null here because of the filter above, so the resend
                // always uses the new number.
                phoneNumber = it?.cleanupPhoneNumber()
                sendVerificationCode()
            }
            .launchIn(viewModelScope)

        // Answers from any other dialog observed under the same tag are ignored by comparing the
        // request tag.
        Events.ActionConfirmation.flow(tag)
            .filter { it.requestTag == phoneNumberDialogRequestTag }
            .onEach { result ->
                when {
                    result.positiveClicked -> {
                        navigator.goForward(Screens.MainBottomDialogNavigationController())
                        // Passing tag lets the add-phone screen report back through
                        // PhoneInputComplete to this view model.
                        navigator.goForward(Screens.AddPhone(tag))
                    }
                    result.negativeClicked -> {
                        navigator.goBack()
                    }
                    // Cancelling does nothing, so no new code is requested until the user acts
                    // again.
                    result.canceled -> {
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Completing without an exception yields Duration.INFINITE, and a timeout comes only from
     * CodeSent or CodeSentTimeout. The specific catches must stay above the generic Exception
     * catch, or they would never be reached.
     */
    override suspend fun sendVerificationCodeInternal(): Duration {
        return try {
            if (verificationReason.enable) {
                updateTwoFactorUseCase.enable(phoneNumber)
            } else {
                updateTwoFactorUseCase.disable()
            }
            Duration.INFINITE
        } catch (e: EnableAndDisableTwoFactorAuthException.CodeSent) {
            e.timeout
        } catch (e: EnableAndDisableTwoFactorAuthException.CodeSentTimeout) {
            e.timeout
        } catch (e: EnableAndDisableTwoFactorAuthException.PhoneUsedAnotherUser) {
            openConfirmationDialog(
                titleResId = R.string.confirm_action_phone_used_another_user,
                positiveButtonTextResId = R.string.confirm_action_positive_button_replace_phone,
                negativeButtonTextResId = R.string.confirm_action_negative_button_cancel
            )
            // Each phone problem opens its dialog and still returns INFINITE, so no timeout is
            // reported for that attempt.
            Duration.INFINITE
        } catch (e: EnableAndDisableTwoFactorAuthException.PhoneIsNotYours) {
            openConfirmationDialog(
                titleResId = R.string.confirm_action_phone_isnt_yours,
                positiveButtonTextResId = R.string.confirm_action_positive_button_replace_phone,
                negativeButtonTextResId = R.string.confirm_action_negative_button_cancel
            )
            Duration.INFINITE
        } catch (e: EnableAndDisableTwoFactorAuthException.NoPhone) {
            openConfirmationDialog(
                titleResId = R.string.confirm_action_no_phone,
                positiveButtonTextResId = R.string.confirm_action_positive_button_add_phone,
                negativeButtonTextResId = R.string.confirm_action_negative_button_cancel
            )
            Duration.INFINITE
        } catch (e: Exception) {
            logError(e)
            emitErrorMessage()
            FirebaseCrashlytics.getInstance().recordException(e)
            // Unexpected failures are logged, shown as an error message and recorded in
            // Crashlytics before returning INFINITE.
            Duration.INFINITE
        }
    }

    /**
     * Uses the same enable/disable branch as the send, passing the code. CodeSent is not caught
     * here, so it would fall to the generic handler.
     */
    override suspend fun verifyCodeInternal(code: String) {
        try {
            if (verificationReason.enable) {
                updateTwoFactorUseCase.enable(phoneNumber, code)
            } else {
                updateTwoFactorUseCase.disable(code)
            }
            setCodeStatus(VerificationCodeStatus.VALID)
            // Holds the VALID status for 500 ms before the success event is emitted.
            delay(500L)

            emitSuccessEvent(TwoFactorAuthStateUpdated(verificationReason.enable))
        } catch (e: EnableAndDisableTwoFactorAuthException.CodeIncorrect) {
            // A wrong code only marks the status INVALID, without logging or an error message.
            setCodeStatus(VerificationCodeStatus.INVALID)
        } catch (e: EnableAndDisableTwoFactorAuthException.PhoneUsedAnotherUser) {
            openConfirmationDialog(
                titleResId = R.string.confirm_action_phone_used_another_user,
                positiveButtonTextResId = R.string.confirm_action_positive_button_replace_phone,
                negativeButtonTextResId = R.string.confirm_action_negative_button_cancel
            )
        } catch (e: EnableAndDisableTwoFactorAuthException.PhoneIsNotYours) {
            openConfirmationDialog(
                titleResId = R.string.confirm_action_phone_isnt_yours,
                positiveButtonTextResId = R.string.confirm_action_positive_button_replace_phone,
                negativeButtonTextResId = R.string.confirm_action_negative_button_cancel
            )
        } catch (e: EnableAndDisableTwoFactorAuthException.NoPhone) {
            openConfirmationDialog(
                titleResId = R.string.confirm_action_no_phone,
                positiveButtonTextResId = R.string.confirm_action_positive_button_add_phone,
                negativeButtonTextResId = R.string.confirm_action_negative_button_cancel
            )
        } catch (e: Exception) {
            logError(e)
            emitErrorMessage()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Pushes the dialog container first and then the confirmation screen into it. Both screens
     * carry this view model's tag, and the event tag routes the answer back to the init listener.
     */
    private fun openConfirmationDialog(
        @StringRes titleResId: Int,
        @StringRes positiveButtonTextResId: Int,
        @StringRes negativeButtonTextResId: Int
    ) {
        navigator.goForward(DialogNavigationControllerScreen(false))

        navigator.goForward(
            Screens.ActionConfirmation(
                icon = Screens.ActionConfirmation.Icon(R.drawable.ic_close_red),
                title = titleResId,
                observerTag = tag,
                positiveButton = Screens.ActionConfirmation.ActionButton(positiveButtonTextResId),
                negativeButton = Screens.ActionConfirmation.ActionButton(negativeButtonTextResId),
                eventTag = phoneNumberDialogRequestTag
            )
        )
    }

    /**
     * Success result carrying whether two-factor authentication was enabled (true) or disabled
     * (false), taken from verificationReason.enable.
     */
    @JvmInline
    value class TwoFactorAuthStateUpdated(
        val enabled: Boolean
    ) : CodeVerificationResult

    companion object {
        /**
         * Matched against each ActionConfirmation result's requestTag to pick out answers to this
         * view model's dialogs.
         */
        private const val phoneNumberDialogRequestTag =
            "TwoFactorAuthActivationVerificationViewModel.eventTags.phoneNumberDialog"
    }
}
