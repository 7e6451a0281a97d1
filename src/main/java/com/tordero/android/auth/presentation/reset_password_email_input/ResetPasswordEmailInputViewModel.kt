/*
 * Drives a password-reset screen where the user enters an email: it checks the format, confirms an
 * account exists, requests a reset email, then shows a snackbar and leaves the screen. Persistent
 * screen data (email, error text, progress flag) flows out through uiState, while one-off
 * snackbars go through messagesChannel. Dependencies are resolved from Koin lazily, on first use.
 * Editing the email clears any error, and the progress flag blocks repeat sends while a request
 * runs.
 */
package com.tordero.android.auth.presentation.reset_password_email_input

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.CheckUserExistsUseCase
import com.tordero.android.auth.domain.usecase.SendResetPasswordEmailUseCase
import com.tordero.android.core.domain.extension.isInvalidEmail
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.util.ResourceManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class ResetPasswordEmailInputViewModel : BaseViewModel() {
    /**
     * Resolved only when first touched, so creating the view model does no Koin lookups.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }

    private val checkUserExistsUseCase: CheckUserExistsUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<CheckUserExistsUseCase>(CheckUserExistsUseCase::class.java)
    }
    private val sendResetPasswordEmailUseCase: SendResetPasswordEmailUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SendResetPasswordEmailUseCase>(SendResetPasswordEmailUseCase::class.java)
    }

    private val _uiState = MutableStateFlow(ResetPasswordEmailInputScreenState())
    val uiState: StateFlow<ResetPasswordEmailInputScreenState> = _uiState.asStateFlow()

    /**
     * Carries one-shot snackbar events that are not kept in uiState.
     */
    val messagesChannel = UiMessagesChannel()

    fun onSendClicked(email: String) {
        // Ignores taps while a request is in flight, so a second tap cannot start another check
        // and send.
        if (_uiState.value.progress) return

        // A malformed email only sets the error text; no coroutine is launched and progress stays
        // false.
        if (email.isInvalidEmail()) _uiState.update {
            it.copy(errorMessage = resourceManager.getString(R.string.reset_input_error_wrong_email))
        }
        else {
            viewModelScope.launch {
                try {
                    // Set inside the try so that the finally block resets it on every outcome.
                    _uiState.update { it.copy(progress = true) }
                    val userExists = checkUserExistsUseCase(email)
                    if (userExists) {
                        // Reached only for an existing account; an unknown email sets an inline
                        // error instead of sending.
                        sendResetPasswordEmailUseCase(email)
                        messagesChannel.sendMessage(
                            UiMessage.SnackBar(
                                resourceManager.getString(R.string.reset_input_success_send)
                            )
                        )

                        // Leave the success message visible briefly before closing the screen
                        delay(1500L)
                        navigator.goBack()
                    } else _uiState.update {
                        it.copy(errorMessage = resourceManager.getString(R.string.reset_input_error_user_not_exist))
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    // Any exception from either use case is logged and reported, then surfaced as
                    // a generic snackbar rather than an inline error.
                    FirebaseCrashlytics.getInstance().recordException(e)

                    messagesChannel.sendMessage(
                        UiMessage.SnackBar(
                            resourceManager.getString(R.string.default_error)
                        )
                    )
                } finally {
                    // Runs after success, the user-not-found branch and failures alike, so the
                    // send button is unlocked again.
                    _uiState.update { it.copy(progress = false) }
                }
            }
        }
    }

    fun onBackClicked() = navigator.goBack()

    /**
     * Clearing errorMessage here removes a stale error as soon as the user edits the field.
     */
    fun onEmailChange(email: String) = _uiState.update { it.copy(email = email, errorMessage = null) }
}
