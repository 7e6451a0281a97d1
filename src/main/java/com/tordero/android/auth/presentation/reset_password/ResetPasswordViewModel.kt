/*
 * Drives the reset-password screen: it checks the two typed passwords, then resets the password
 * using the code and email from the screen's URI, signs in with the new password, stores the
 * session values and opens the main screen. All screen state lives in one MutableStateFlow exposed
 * read-only as uiState, while failures go out as a snackbar through messagesChannel. The progress
 * flag is set before the network coroutine starts and cleared in its finally block, so
 * onConfirmClicked ignores taps while a request is running. Typing in either field clears both
 * error texts.
 */
package com.tordero.android.auth.presentation.reset_password

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.usecase.ResetPasswordUseCase
import com.tordero.android.auth.domain.usecase.SaveAccessTokenUseCase
import com.tordero.android.auth.domain.usecase.SaveGenderUserUseCase
import com.tordero.android.auth.domain.usecase.SaveUserIdUseCase
import com.tordero.android.auth.domain.usecase.SaveWebSocketHashUseCase
import com.tordero.android.auth.domain.usecase.SignInByEmailUseCase
import com.tordero.android.core.domain.util.PasswordUtils
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetUserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class ResetPasswordViewModel(
    private val args: Screens.ResetPassword
) : BaseViewModel() {
    /**
     * Dependencies come from Koin through delegates, so each one is resolved on first access
     * rather than at construction.
     */
    private val resourceManager: ResourceManager by KoinJavaComponent.inject(ResourceManager::class.java)
    private val navigator: AndroidNavigator by KoinJavaComponent.inject(AndroidNavigator::class.java)
    private val resetPasswordUseCase: ResetPasswordUseCase by KoinJavaComponent.inject(ResetPasswordUseCase::class.java)
    private val signInEmailUseCase: SignInByEmailUseCase by KoinJavaComponent.inject(SignInByEmailUseCase::class.java)
    private val saveUserIdUseCase: SaveUserIdUseCase by KoinJavaComponent.inject(SaveUserIdUseCase::class.java)
    private val saveWebSocketHashUseCase: SaveWebSocketHashUseCase by KoinJavaComponent.inject(SaveWebSocketHashUseCase::class.java)
    private val saveAccessTokenUseCase: SaveAccessTokenUseCase by KoinJavaComponent.inject(SaveAccessTokenUseCase::class.java)
    private val getUserUseCase: GetUserUseCase by KoinJavaComponent.inject(GetUserUseCase::class.java)
    private val saveGenderUserUseCase: SaveGenderUserUseCase by KoinJavaComponent.inject(SaveGenderUserUseCase::class.java)

    /**
     * Parsed once, on first use inside the confirm coroutine, from the URI passed in the screen
     * arguments.
     */
    private val uri: Uri by lazy {
        Uri.parse(args.uri)
    }

    private val _uiState = MutableStateFlow(ResetPasswordState())
    val uiState: StateFlow<ResetPasswordState> = _uiState.asStateFlow()

    /**
     * Carries one-off messages such as the error snackbar, which are not part of the stored state.
     */
    val messagesChannel: UiMessagesChannel = UiMessagesChannel()

    fun onConfirmClicked(newPassword: String, repeatPassword: String) {
        // Drops repeated taps while a reset is in flight; progress goes true just before launch
        // and false in the finally block.
        if (uiState.value.progress) return

        // Only the first matching rule yields an error, so order matters: "abc" passes the
        // character and empty checks and gets the minimum-length error, while a 71-character
        // password gets the maximum-length error.
        val newPasswordError: Int? = when {
            PasswordUtils.passwordContainsInvalidCharacters(newPassword) -> R.string.reset_password_error_incorrect_password
            newPassword.isEmpty() -> R.string.reset_password_blank_field
            newPassword.length < 6 -> R.string.reset_password_error_min_length
            newPassword.length > 70 -> R.string.reset_password_error_max_length
            else -> null
        }
        // The repeat field is checked only after the new password passes, so at most one field
        // error is shown per tap.
        if (newPasswordError != null) {
            _uiState.update { it.copy(newPasswordError = resourceManager.getString(newPasswordError)) }
            return
        }

        val repeatPasswordError = when {
            repeatPassword.isEmpty() -> R.string.reset_password_blank_field
            // For example, "secret1" against "secret2" gives the mismatch error; equal non-empty
            // strings pass.
            repeatPassword != newPassword -> R.string.reset_password_error_dont_match_passwords
            else -> null
        }
        if (repeatPasswordError != null) {
            _uiState.update { it.copy(repeatPasswordError = resourceManager.getString(repeatPasswordError)) }
            return
        }

        _uiState.update { it.copy(progress = true) }
        viewModelScope.launch {
            try {
                val code = uri.getQueryParameter("code").toString()
                val email = uri.getQueryParameter("email").toString()
                resetPasswordUseCase(newPassword, email, code)
                // Signs in with the same email and the just-set password so the user continues
                // already logged in.
                val response = signInEmailUseCase(email, newPassword)
                signIn(response)
            } catch (e: Exception) {
                Timber.e(e)
                messagesChannel.sendMessage(UiMessage.SnackBar(resourceManager.getString(R.string.default_error)))
            } finally {
                // Runs on success and failure alike, so the confirm button works again after an
                // error.
                _uiState.update { it.copy(progress = false) }
            }
        }
    }

    private suspend fun signIn(signByEmailResponse: AuthResponse) {
        // Computed before anything is saved; sign-in counts as successful only if all three values
        // are non-null and the user is then found.
        val successSignIn: Boolean = signByEmailResponse.idUser != null
                && signByEmailResponse.webSocketHash != null
                && signByEmailResponse.accessToken != null
        signByEmailResponse.idUser?.let { idUser ->
            saveUserIdUseCase(idUser)
        }
        signByEmailResponse.webSocketHash?.let { webSocketHash ->
            saveWebSocketHashUseCase(webSocketHash)
        }
        signByEmailResponse.accessToken?.let { accessToken ->
            saveAccessTokenUseCase(accessToken)
        }

        // Null when the response has no user id, which sends control to the rollback branch.
        val userModel: UserModel? = signByEmailResponse.idUser?.let { idUser ->
            getUserUseCase(idUser)
        }

        // On success the user's gender is stored and navigation is reset to the Application
        // screen.
        if (successSignIn && userModel != null) {
            saveGenderUserUseCase(userModel.gender)
            navigator.reset(Screens.Application)
        } else {
            // Roll back whatever part of the session was saved above
            if (signByEmailResponse.idUser != null) {
                saveUserIdUseCase.clearUserId()
            }
            if (signByEmailResponse.webSocketHash != null) {
                saveWebSocketHashUseCase.clearWebSocketHash()
            }
            if (signByEmailResponse.accessToken != null) {
                saveAccessTokenUseCase.clearAccessToken()
            }
            // The throw carries the failure back to the catch in onConfirmClicked, which reports
            // it.
            throw RuntimeException("successSignIn isn't correct")
        }
    }

    /**
     * Default arguments keep the current value, so the UI can toggle masking alone by passing only
     * isContentMasked, or change the text alone.
     */
    fun onNewPasswordChange(
        newPassword: String = uiState.value.newPassword.content,
        isContentMasked: Boolean = uiState.value.newPassword.isContentMasked
    ) {
        _uiState.update {
            it.copy(
                newPassword = it.newPassword.copy(
                    content = newPassword,
                    isContentMasked = isContentMasked
                ),
                newPasswordError = null,
                repeatPasswordError = null
            )
        }
    }

    /**
     * Mirrors onNewPasswordChange for the repeat field and likewise clears both error texts on any
     * change.
     */
    fun onRepeatPasswordChange(
        repeatPassword: String = uiState.value.repeatPassword.content,
        isContentMasked: Boolean = uiState.value.repeatPassword.isContentMasked
    ) {
        _uiState.update {
            it.copy(
                repeatPassword = it.repeatPassword.copy(
                    content = repeatPassword,
                    isContentMasked = isContentMasked
                ),
                newPasswordError = null,
                repeatPasswordError = null
            )
        }
    }

    /**
     * Text of one password field plus whether it is shown masked; a new field starts empty and
     * masked.
     */
    data class TextFieldState(
        val content: String = "",
        val isContentMasked: Boolean = true
    )
}
