/*
 * Runs the email-and-password sign-in screen: it keeps the form in a StateFlow, checks the input,
 * calls the sign-in use case and turns each sign-in failure into a field error, a snackbar or a
 * move to another screen. A successful response goes through signIn, which stores the user id,
 * web-socket hash and access token, loads the user, stores the gender, connects web sockets and
 * resets navigation to the main tabs. A response missing any of those values is rolled back and
 * thrown. The subscription started in init receives code-verification results for this view
 * model's tag, so the verification screen opened on a two-factor error reports back here and uses
 * the same signIn path.
 */
package com.tordero.android.auth.presentation.sign_in_email

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordero.android.R
import com.tordero.android.auth.domain.error.AuthException
import com.tordero.android.auth.domain.error.SignInException
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.SaveAccessTokenUseCase
import com.tordero.android.auth.domain.usecase.SaveGenderUserUseCase
import com.tordero.android.auth.domain.usecase.SaveUserIdUseCase
import com.tordero.android.auth.domain.usecase.SaveWebSocketHashUseCase
import com.tordero.android.auth.domain.usecase.SignInByEmailUseCase
import com.tordero.android.auth.presentation.verification.viewmodel.EmailTwoFactorAuthVerificationViewModel
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.domain.extension.isInvalidEmail
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.user.domain.usecase.GetUserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class SignInEmailViewModel : BaseViewModel() {

    /**
     * Each dependency is a lazy Koin lookup, resolved the first time it is used rather than passed
     * through the constructor.
     */
    private val navigator: AndroidNavigator by KoinJavaComponent.inject<AndroidNavigator>(AndroidNavigator::class.java)
    private val resourceManager: ResourceManager by KoinJavaComponent.inject<ResourceManager>(ResourceManager::class.java)

    private val signInByEmailUseCase: SignInByEmailUseCase by KoinJavaComponent.inject<SignInByEmailUseCase>(SignInByEmailUseCase::class.java)
    private val getUserUseCase: GetUserUseCase by KoinJavaComponent.inject<GetUserUseCase>(GetUserUseCase::class.java)
    private val saveAccessTokenUseCase: SaveAccessTokenUseCase by KoinJavaComponent.inject<SaveAccessTokenUseCase>(SaveAccessTokenUseCase::class.java)
    private val saveWebSocketHashUseCase: SaveWebSocketHashUseCase by KoinJavaComponent.inject<SaveWebSocketHashUseCase>(SaveWebSocketHashUseCase::class.java)
    private val saveGenderUserUseCase: SaveGenderUserUseCase by KoinJavaComponent.inject<SaveGenderUserUseCase>(SaveGenderUserUseCase::class.java)
    private val saveUserIdUseCase: SaveUserIdUseCase by KoinJavaComponent.inject<SaveUserIdUseCase>(SaveUserIdUseCase::class.java)
    private val wsManager: WebSocketsManager by KoinJavaComponent.inject<WebSocketsManager>(WebSocketsManager::class.java)

    private val _uiState = MutableStateFlow(SignInEmailState())
    val uiState = _uiState.asStateFlow()

    /**
     * Snackbar messages go through this channel instead of uiState.
     */
    val messagesChannel = UiMessagesChannel()

    init {
        // The flow is keyed by the same tag passed as observerTag when CodeVerification is opened
        // below. Because it runs in viewModelScope, it stops when the view model is cleared.
        Events.CodeVerificationSuccess.flow(tag)
            .onEach { result ->
                when (result) {
                    is EmailTwoFactorAuthVerificationViewModel.EmailTwoFactorAuthSuccess ->  {
                        // Leaves the verification screen first. After that, signIn either resets
                        // the stack on success or throws into the catch below.
                        navigator.goBack()
                        // Without this catch, an exception in onEach would end the launchIn
                        // collection, and later verification results would never arrive.
                        try {
                            signIn(result.authResponse)
                        } catch (e: Exception) {
                            Timber.e(e)
                            FirebaseCrashlytics.getInstance().recordException(e)
                            messagesChannel.sendMessage(
                                UiMessage.SnackBar(
                                    content = resourceManager.getString(idRes = R.string.default_error)
                                )
                            )
                        }
                    }
                    is EmailTwoFactorAuthVerificationViewModel.MissingRequiredUserInfo -> {
                        // Nothing is saved on this path. The raw response is handed on to the
                        // personal-info screen.
                        navigator.goForward(Screens.PersonalInfo(result.authResponse))
                    }
                }
            }
            .launchIn(viewModelScope)

    }


    fun onSignInClicked(email: String, password: String) {
        // viewModelScope runs on Main.immediate, so the launched body sets progress before this
        // call returns, and a second tap stops here.
        if (uiState.value.progress) {
            return
        }
        viewModelScope.launch {
            // Validation runs before the try, so a rejected form never sets progress and never
            // reaches the finally.
            if (!validateFields(email, password)) {
                return@launch
            }

            try {
                // Progress is set inside the try so that the finally clears it on every path,
                // including the navigation paths and the generic catch.
                _uiState.update { it.copy(progress = true) }

                val response = signInByEmailUseCase(
                    email = email,
                    password = password,
                )

                // signIn throws a RuntimeException for an incomplete response, which ends in the
                // generic Exception catch with a snackbar.
                signIn(response)

            } catch (ex: SignInException.UserNotFound) {
                // UserNotFound and InvalidEmailOrPassword are handled the same way. Both set
                // isAuthError and put one shared message on the password field.
                _uiState.update {
                    it.copy(
                        isAuthError = true,
                        passwordError = resourceManager.getString(R.string.sign_in_email_error_wrong_email_or_password)
                    )
                }
            } catch (e: SignInException.InvalidEmailOrPassword) {
                _uiState.update {
                    it.copy(
                        isAuthError = true,
                        passwordError = resourceManager.getString(R.string.sign_in_email_error_wrong_email_or_password)
                    )
                }
            } catch (e: SignInException.TwoFactorAuthRequired) {
                // Opens the bottom dialog controller, then code verification inside it. The
                // credentials and tag are passed so that the result comes back through the init
                // subscription.
                navigator.goForward(Screens.MainBottomDialogNavigationController())
                navigator.goForward(Screens.CodeVerification(
                    verificationReason = CodeVerificationReason.EmailTwoFactorAuth(
                        email = email,
                        password = password
                    ),
                    observerTag = tag
                ))
            } catch (e: SignInException.VerificationCodeAlreadySent) {
                // A code that was already sent takes the same route as TwoFactorAuthRequired, and
                // the verification screen is reopened.
                navigator.goForward(Screens.MainBottomDialogNavigationController())
                navigator.goForward(Screens.CodeVerification(
                    verificationReason = CodeVerificationReason.EmailTwoFactorAuth(
                        email = email,
                        password = password
                    ),
                    observerTag = tag
                ))
            } catch (e: SignInException.UserNotActivated) {
                // This exception carries a response, which the personal-info screen receives.
                navigator.goForward(Screens.PersonalInfo(e.response))
            } catch (e: AuthException.DefaultError) {
                // DefaultError is only logged, with no Crashlytics report. It must stay above the
                // Exception catch or that branch would absorb it.
                Timber.e(e)
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(idRes = R.string.default_error)
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(idRes = R.string.default_error)
                    )
                )
            } finally {
                _uiState.update { it.copy(progress = false) }
            }
        }
    }

    /**
     * Sign-in counts as successful only if idUser, webSocketHash and accessToken are all non-null
     * and a user is loaded. Each value that is present is saved first. Example: idUser 5, a token
     * and a null hash means the id and token are saved and the user is fetched. successSignIn is
     * then false, so both are cleared and the exception is thrown.
     */
    private suspend fun signIn(authResponse: AuthResponse) {
        val successSignIn = authResponse.idUser != null &&
                authResponse.webSocketHash != null &&
                authResponse.accessToken != null

        with(authResponse) {
            this.idUser?.let { saveUserIdUseCase(it) }
            this.webSocketHash?.let { saveWebSocketHashUseCase(it) }
            this.accessToken?.let { saveAccessTokenUseCase(it) }
        }

        // If this call throws, the exception leaves signIn before the else branch, so the values
        // saved above remain stored.
        val user = authResponse.idUser?.let { getUserUseCase(it) }

        if (successSignIn && user != null) {
            // Gender is stored only on full success, after the user has been fetched.
            saveGenderUserUseCase(user.gender)

            // Sockets connect only after the id, hash and token are saved. reset then replaces the
            // whole back stack with the main tabs.
            wsManager.connect()
            navigator.reset(Screens.MainTabNavigationController)
        } else {
            // Roll back whatever was saved from the incomplete response
            with(authResponse) {
                if (this.idUser != null) saveUserIdUseCase.clearUserId()
                if (this.webSocketHash != null) saveWebSocketHashUseCase.clearWebSocketHash()
                if (this.accessToken != null) saveAccessTokenUseCase.clearAccessToken()
            }
            // Both callers catch this, log it, record it to Crashlytics and show the default
            // snackbar.
            throw RuntimeException("successSignIn isn't correct")
        }
    }

    fun onSignInByPhoneClicked() {
        // replace swaps this screen out rather than stacking a new one, so back does not return
        // here.
        navigator.replace(Screens.SignInPhone())
    }

    fun onSignUpClicked(email: String) {
        // The email is trimmed for sign-up, while forgot-password passes it through unchanged.
        navigator.replace(Screens.SignUpEmail(email.trim()))
    }

    fun onForgotPasswordClicked(email: String) {
        navigator.goForward(Screens.ResetInputEmail(email))
    }

    /**
     * The default parameter reads the current email, so calling this with no argument only clears
     * the errors.
     */
    fun onEmailChange(email: String = uiState.value.email.content) {
        _uiState.update {
            it.copy(
                email = it.email.copy(content = email),
                isAuthError = false,
                emailError = null,
                passwordError = null,
            )
        }
    }

    /**
     * Every parameter defaults to the current value, so a call with only isContentMasked toggles
     * masking and keeps the text. Like onEmailChange, it clears all errors.
     */
    fun onPasswordChange(
        password: String = uiState.value.password.content,
        isContentMasked: Boolean = uiState.value.password.isContentMasked,
    ) {
        _uiState.update {
            it.copy(
                password = it.password.copy(
                    content = password,
                    isContentMasked = isContentMasked
                ),
                isAuthError = false,
                emailError = null,
                passwordError = null,
            )
        }
    }

    /**
     * Only sets errors and never clears them; clearing happens in the change handlers. Example: an
     * empty email with password "x" sets the empty-email message, leaves passwordError as it was
     * and returns false.
     */
    private fun validateFields(email: String, password: String): Boolean {
        val emailError = if (email.isEmpty()) {
            resourceManager.getString(R.string.sign_in_email_error_empty_email)
        } else {
            if (email.isInvalidEmail()) {
                resourceManager.getString(R.string.sign_in_email_error_wrong_email)
            } else {
                null
            }
        }

        val passwordError = if (password.isEmpty()) {
            resourceManager.getString(R.string.sign_in_email_error_empty_password)
        } else {
            null
        }

        if (emailError != null) _uiState.update { it.copy(emailError = emailError) }
        if (passwordError != null) _uiState.update { it.copy(passwordError = passwordError) }


        return emailError == null && passwordError == null
    }

    /**
     * Holds a form field's text together with its masking flag. Both properties have defaults, so
     * a new instance starts empty and unmasked.
     */
    data class TextFieldState constructor(
        val content: String = "",
        val isContentMasked: Boolean = false,
    )
}
