/*
 * Runs the e-mail sign-up form. It holds the form in a StateFlow, clears a field's error when that
 * field is edited, and checks all four inputs when sign-up is pressed. If they pass, it asks
 * whether the address is already registered. If not, it opens code verification and passes its own
 * tag as the observer. When init's subscription sees a matching completion event, it creates the
 * account and replaces the screen with personal info. Failures are logged and reach the UI as
 * snackbar messages through messagesChannel.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.auth.domain.error.CreateAccountException
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.CheckUserExistsUseCase
import com.tordero.android.auth.domain.usecase.CreateNewAccountUseCase
import com.tordero.android.auth.presentation.verification.viewmodel.EmailSignUpVerificationViewModel
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.extension.isInvalidEmail
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.PasswordUtils
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandlerChain
import com.tordero.android.core.presentation.util.ResourceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class SignUpEmailViewModel : BaseViewModel() {
    private val uiDispatcher by injectUiDispatcher()
    /**
     * Koin lookups are lazy, so each dependency is resolved on its first use rather than when the
     * ViewModel is built.
     */
    private val navigator by lazy { KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java) }
    private val resourceManager by lazy { KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java) }
    private val createNewAccountUseCase by lazy {
        KoinJavaComponent.get<CreateNewAccountUseCase>(CreateNewAccountUseCase::class.java)
    }
    private val checkUserExistsUseCase by lazy {
        KoinJavaComponent.get<CheckUserExistsUseCase>(CheckUserExistsUseCase::class.java)
    }

    /**
     * This is the only mutable copy of the form. Every change goes through update, which re-runs
     * its lambda until the compare-and-set succeeds.
     */
    private val _uiState = MutableStateFlow(SignUpEmailState())
    val uiState: StateFlow<SignUpEmailState> = _uiState.asStateFlow()

    /**
     * Snackbar messages are sent here instead of being stored in uiState, and emitErrorMessage is
     * the only sender in this class.
     */
    val messagesChannel = UiMessagesChannel()

    /**
     * The tag given to the event flow is the same observerTag that checkUserExist passes to
     * CodeVerification. The subscription lasts as long as viewModelScope.
     */
    init {
        // The account is created once the e-mail code has been verified
        Events.CodeVerificationSuccess.flow(tag)
            .filterIsInstance<EmailSignUpVerificationViewModel.EmailSignUpVerificationComplete>()
            .onEach { createAccount() }
            .launchIn(viewModelScope)
    }

    fun onTermsOrPolicyClick(url: String) {
        // If no handler matches the URL, handle yields null and nothing is navigated.
        DeepLinkHandlerChain.handle(DeepLink(url))?.let {
            navigator.goForward(it)
        }
    }

    fun onEmailContentChange(email: String) {
        // Typing clears the last validation error, so a message disappears as soon as the user
        // edits the field.
        _uiState.update {
            it.copy(email = it.email.copy(content = email, errorMessage = null))
        }
    }

    fun onPasswordContentChange(password: String) {
        _uiState.update {
            it.copy(password = it.password.copy(content = password, errorMessage = null))
        }
    }

    /**
     * Toggling masking keeps the current errorMessage, unlike the content handlers.
     */
    fun onPasswordIsContentMaskedChange(isContentMasked: Boolean) {
        _uiState.update {
            it.copy(password = it.password.copy(isContentMasked = isContentMasked))
        }
    }

    fun onRepeatPasswordContentChange(repeatPassword: String) {
        _uiState.update {
            it.copy(repeatPassword = it.repeatPassword.copy(content = repeatPassword, errorMessage = null))
        }
    }

    fun onRepeatPasswordIsContentMaskedChange(isContentMasked: Boolean) {
        _uiState.update {
            it.copy(repeatPassword = it.repeatPassword.copy(isContentMasked = isContentMasked))
        }
    }

    fun onCheckBoxChange(checked: Boolean) {
        // The positional null fills the copy's second parameter, so which property it clears
        // depends on the declaration order of the check box state.
        _uiState.update { it.copy(checkBox = it.checkBox.copy(checked = checked, null)) }
    }

    fun onLoginClickListener() {
        // Uses replace rather than goForward, so the sign-up screen is swapped for sign-in instead
        // of staying under it.
        navigator.replace(Screens.SignInEmail, AppearFadeAnimationData())
    }

    fun onSignUpClicked() {
        // Non-short-circuit so that every invalid field shows its error
        if (checkEmailField() and checkPasswordField() and checkRepeatPasswordField() and checkCheckBoxChecked()) {
            // Only input that passes every check reaches the network lookup. For example, an empty
            // email with a five-character password runs all four checks, sets each error and stops
            // here.
            checkUserExist(_uiState.value.email.content.trim())
        }
    }

    private fun checkUserExist(email: String) {
        viewModelScope.launch {
            try {
                // The button stays disabled while the lookup runs, and the finally block
                // re-enables it whether the lookup finds a user, navigates or fails.
                _uiState.update { state ->
                    state.copy(signUpButtonEnabled = false)
                }
                val isUserExist = checkUserExistsUseCase(email.trim())
                // An existing account is reported inline on the email field rather than as a
                // snackbar.
                if (isUserExist) {
                    _uiState.update { state ->
                        state.copy(
                            email = _uiState.value.email.copy(
                                errorMessage = resourceManager.getString(R.string.sign_up_email_user_is_already_exist)
                            )
                        )
                    }
                } else {
                    // The reason carries the trimmed address. The tag routes the verification
                    // result back to this instance's init subscription.
                    val reason = CodeVerificationReason.EmailSignUp(email = email)
                    navigator.goForward(
                        Screens.CodeVerification(
                            verificationReason = reason,
                            observerTag = tag
                        )
                    )
                }
            } catch (e: Exception) {
                // Any failure of the lookup or navigation is logged and shown as the generic
                // snackbar.
                Timber.e(e)
                emitErrorMessage(R.string.error_view_default_error_message)
            } finally {
                _uiState.update { state ->
                    state.copy(signUpButtonEnabled = true)
                }
            }

        }
    }

    private fun checkEmailField(): Boolean {
        // The format check runs on the trimmed text, so surrounding spaces do not make an address
        // invalid.
        val emailContent = if (_uiState.value.email.content.trim().isInvalidEmail()) {
            resourceManager.getString(R.string.sign_up_email_incorrect_email)
        } else {
            null
        }

        // The blank message overrides the format message. For "   ", the trimmed text fails the
        // format check, but the blank error is what is shown.
        val emailError = if (_uiState.value.email.content.isBlank()) {
            resourceManager.getString(R.string.sign_up_email_blank_field)
        } else {
            emailContent
        }
        if (emailError != null) {
            _uiState.update { it.copy(email = _uiState.value.email.copy(errorMessage = emailError)) }
            return false
        }
        return true
    }

    private fun checkPasswordField(): Boolean {
        // The password is not trimmed. Six spaces count as blank, and "abcde" gets the too-short
        // error.
        val shortError = when {
            _uiState.value.password.content.isBlank() ->
                resourceManager.getString(R.string.sign_up_email_blank_field)

            _uiState.value.password.content.length < 6 ->
                resourceManager.getString(R.string.sign_up_email_password_too_short)

            else -> null
        }

        // Each stage passes on an earlier error unchanged, so only the first failing rule is
        // reported, in this order: blank, shorter than 6, longer than 70, invalid characters.
        val longError = when {
            shortError != null -> shortError
            _uiState.value.password.content.length > 70 ->
                resourceManager.getString(R.string.sign_up_email_password_too_long)

            else -> null
        }

        val error = when {
            longError != null -> longError
            // Only passwords of 6 to 70 characters reach the character check.
            PasswordUtils.passwordContainsInvalidCharacters(_uiState.value.password.content) ->
                resourceManager.getString(R.string.sign_up_email_invalid_characters)

            else -> null
        }

        if (error != null) {
            _uiState.update { it.copy(password = _uiState.value.password.copy(errorMessage = error)) }
            return false
        }
        return true
    }

    private fun checkRepeatPasswordField(): Boolean {
        val blankError = when {
            _uiState.value.repeatPassword.content.isBlank() -> {
                resourceManager.getString(R.string.sign_up_email_blank_field)
            }

            else -> null
        }

        val doesNotMatchError = when {
            blankError != null -> blankError
            // The raw strings are compared with no trimming, so "abc123 " does not match "abc123".
            _uiState.value.repeatPassword.content != _uiState.value.password.content ->
                resourceManager.getString(R.string.sign_up_email_dont_match_passwords)

            else -> null
        }

        val error = when {
            doesNotMatchError != null -> doesNotMatchError
            else -> null
        }

        if (error != null) {
            _uiState.update {
                it.copy(repeatPassword = _uiState.value.repeatPassword.copy(errorMessage = error))
            }
            return false
        }
        return true
    }

    private fun checkCheckBoxChecked(): Boolean {
        val error = when {
            // An unchecked box fails the check, and onCheckBoxChange clears the error once the box
            // is ticked.
            !_uiState.value.checkBox.checked -> {
                resourceManager.getString(R.string.sign_up_email_need_to_accept_the_terms_and_policy)
            }

            else -> null
        }

        if (error != null) {
            _uiState.update { it.copy(checkBox = _uiState.value.checkBox.copy(errorMessage = error)) }
            return false
        }
        return true
    }

    private fun createAccount() {
        // The form is read when the verification event arrives, not when verification began. The
        // email is trimmed and the password is used raw, the same way validation treats them.
        viewModelScope.launch(uiDispatcher) {
            try {
                val user = createNewAccountUseCase(
                    email = _uiState.value.email.content.trim(),
                    password = _uiState.value.password.content
                )
                // Uses replace so the sign-up form is not left under the personal info screen.
                navigator.replace(Screens.PersonalInfo(user))
            } catch (e: CreateAccountException) {
                Timber.e(e, "Failed to create account")
                // This when expression has no else branch, so it compiles only if these six cases
                // cover every subtype of CreateAccountException. Adding a subtype forces a new
                // branch here.
                val errorRes = when (e) {
                    is CreateAccountException.InvalidRequestData -> {
                        R.string.create_account_error_invalid_request_data
                    }

                    is CreateAccountException.IncorrectEmail -> {
                        R.string.create_account_error_incorrect_email
                    }

                    is CreateAccountException.EmailAlreadyExists -> {
                        R.string.create_account_error_email_already_exists
                    }

                    is CreateAccountException.EmailNotConfirmed -> {
                        R.string.create_account_error_email_not_confirmed
                    }

                    is CreateAccountException.PasswordTooShort -> {
                        R.string.create_account_error_password_too_short
                    }

                    is CreateAccountException.InvalidPassword -> {
                        R.string.create_account_error_invalid_password
                    }
                }
                emitErrorMessage(errorRes)
            } catch (e: Exception) {
                // Any other failure is logged and shown as the generic snackbar message.
                Timber.e(e, "Failed to create account")
                emitErrorMessage(R.string.error_view_default_error_message)
            }
        }
    }

    /**
     * Looks up the string resource at send time and wraps it in a snackbar message for
     * messagesChannel.
     */
    private fun emitErrorMessage(messageRes: Int) {
        messagesChannel.sendMessage(
            UiMessage.SnackBar(
                content = resourceManager.getString(messageRes)
            )
        )
    }
}
