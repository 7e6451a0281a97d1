/*
 * Collects a first name, last name and gender, validates them, then submits them with the access
 * token carried in the screen arguments and signs the user in. Field handlers and validators all
 * read and write one state flow, so each field's content and error message live together.
 * onSaveClicked runs every validator and, only if all pass, starts one background request;
 * isLoading blocks a second request while one is running. After the submit succeeds, signIn stores
 * the credentials, loads the profile and navigates, and any failure ends in a default error
 * snackbar.
 */
package com.tordero.android.auth.presentation.personal_info

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.usecase.SaveAccessTokenUseCase
import com.tordero.android.auth.domain.usecase.SaveGenderUserUseCase
import com.tordero.android.auth.domain.usecase.SaveRequiredUserInfoUseCase
import com.tordero.android.auth.domain.usecase.SaveUserIdUseCase
import com.tordero.android.auth.domain.usecase.SaveWebSocketHashUseCase
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.user.domain.usecase.GetUserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class PersonalInfoViewModel(
    private val args: Screens.PersonalInfo,
) : BaseViewModel() {
    /**
     * Dependencies are taken from Koin on first use rather than in the constructor; the
     * synchronized lazy gives each ViewModel one instance even if first touched from more than one
     * thread.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val resourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }
    private val getUserUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetUserUseCase>(GetUserUseCase::class.java)
    }
    private val saveUserIdUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SaveUserIdUseCase>(SaveUserIdUseCase::class.java)
    }
    private val saveGenderUserUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SaveGenderUserUseCase>(SaveGenderUserUseCase::class.java)
    }
    private val saveAccessTokenUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SaveAccessTokenUseCase>(SaveAccessTokenUseCase::class.java)
    }
    private val saveWebSocketHashUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SaveWebSocketHashUseCase>(SaveWebSocketHashUseCase::class.java)
    }
    private val saveRequiredUserInfoUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<SaveRequiredUserInfoUseCase>(SaveRequiredUserInfoUseCase::class.java)
    }

    /**
     * Receives the error snackbar sent when saving or sign-in fails, separate from the screen
     * state.
     */
    val messagesChannel = UiMessagesChannel()

    private val _uiState = MutableStateFlow(PersonalInfoState())
    val uiState: StateFlow<PersonalInfoState> = _uiState.asStateFlow()

    fun onFirstNameFieldContentChange(content: String) {
        _uiState.update { it.copy(firstNameField = it.firstNameField.copy(content, null)) }
    }

    fun onLastNameFieldContentChange(content: String) {
        _uiState.update { it.copy(lastNameField = it.lastNameField.copy(content, null)) }
    }

    fun onGenderSelected(gender: Gender) {
        _uiState.update { it.copy(genderSpinner = it.genderSpinner.copy(gender, null)) }
    }

    fun onSaveClicked() {
        // The infix Boolean `and` evaluates both sides, unlike `&&`, so all three validators run
        // and every invalid field gets its error on a single tap.
        val isValid = validateFirstNameField() and
                validateLastNameField() and
                validateGenderField()

        if (!isValid) return
        saveRequiredUserInfo()
    }

    private fun saveRequiredUserInfo() {
        // Setting the flag before launching means a quick second tap sees isLoading and returns,
        // so only one request runs at a time.
        if (_uiState.value.isLoading) return
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // Trimmed names are sent, matching what the validators checked; gender is sent as
                // the enum's string, such as "male", and the token falls back to an empty string
                // when the auth response has none.
                saveRequiredUserInfoUseCase(
                    firstName = _uiState.value.firstNameField.content.trim(),
                    lastName = _uiState.value.lastNameField.content.trim(),
                    gender = requireNotNull(_uiState.value.genderSpinner.selectedGender?.value),
                    accessToken = args.authResponse.accessToken ?: "",
                )
                // signIn throws when the response or profile is incomplete, so that path also
                // reaches the catch and shows the default error.
                signIn(signByEmailResponse = args.authResponse)
            } catch (e: Exception) {
                Timber.e(e)
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        resourceManager.getString(R.string.default_error)
                    )
                )
            } finally {
                // Runs on both success and failure, so Save works again after an error.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Stores each credential that is present, loads the profile by user id, and navigates only
     * when all three credentials and the profile exist. For example, with idUser and accessToken
     * but no webSocketHash, both are saved and the profile is fetched, but successSignIn is false,
     * so both are cleared again and an error is thrown.
     */
    private suspend fun signIn(signByEmailResponse: AuthResponse) {
        val successSignIn =
            signByEmailResponse.idUser != null &&
                    signByEmailResponse.webSocketHash != null &&
                    signByEmailResponse.accessToken != null

        signByEmailResponse.idUser?.let {
            saveUserIdUseCase(it)
        }
        signByEmailResponse.webSocketHash?.let {
            saveWebSocketHashUseCase(it)
        }
        signByEmailResponse.accessToken?.let {
            saveAccessTokenUseCase(it)
        }

        // The profile is requested whenever idUser exists, even if another credential is missing.
        val profile =
            if (signByEmailResponse.idUser != null) getUserUseCase(signByEmailResponse.idUser)
            else null
        if (successSignIn && profile != null) {
            // The stored gender comes from the loaded profile, not from the spinner value on this
            // screen.
            saveGenderUserUseCase(profile.gender)
            // The optional "add phone" step of sign-up; it goes on to the main tabs itself.
            navigator.reset(Screens.InputPhone())
        } else {
            // Roll back whatever credentials were stored above
            if (signByEmailResponse.idUser != null) {
                saveUserIdUseCase.clearUserId()
            }
            if (signByEmailResponse.webSocketHash != null) {
                saveWebSocketHashUseCase.clearWebSocketHash()
            }
            if (signByEmailResponse.accessToken != null) {
                saveAccessTokenUseCase.clearAccessToken()
            }
            // Throws IllegalStateException, which the catch in saveRequiredUserInfo turns into the
            // snackbar.
            error("successSignIn isn't correct")
        }
    }

    private fun validateFirstNameField(): Boolean {
        // Checks run in order and the first failure wins: "   " gives the blank message, "Anna1"
        // the special-characters message, and a 31-letter name the length message. Content is
        // trimmed first, so leading and trailing spaces pass.
        val errorString = when {
            _uiState.value.firstNameField.content.isBlank() -> {
                resourceManager.getString(R.string.personal_info_field_cannot_will_blank)
            }

            !NAME_AND_LASTNAME_PATTERN.matches(
                _uiState.value.firstNameField.content.trim()
            ) -> {
                resourceManager.getString(R.string.personal_info_entering_special_characters_is_forbidden)
            }

            _uiState.value.firstNameField.content.trim().length > MAX_NAME_AND_LASTNAME_LENGTH -> {
                resourceManager.getString(R.string.personal_info_number_of_characters_exceeded)
            }

            else -> null
        }

        // Only errorMessage changes; the typed content stays in the field.
        if (errorString != null) {
            _uiState.update {
                it.copy(
                    firstNameField = it.firstNameField.copy(
                        errorMessage = errorString
                    )
                )
            }
            return false
        }
        return true
    }

    private fun validateLastNameField(): Boolean {
        // Applies exactly the same rules and messages as the first-name check.
        val errorString = when {
            _uiState.value.lastNameField.content.isBlank() -> {
                resourceManager.getString(R.string.personal_info_field_cannot_will_blank)
            }

            !NAME_AND_LASTNAME_PATTERN.matches(
                _uiState.value.lastNameField.content.trim()
            ) -> {
                resourceManager.getString(R.string.personal_info_entering_special_characters_is_forbidden)
            }

            _uiState.value.lastNameField.content.trim().length > MAX_NAME_AND_LASTNAME_LENGTH -> {
                resourceManager.getString(R.string.personal_info_number_of_characters_exceeded)
            }

            else -> null
        }

        if (errorString != null) {
            _uiState.update {
                it.copy(
                    lastNameField = it.lastNameField.copy(
                        errorMessage = errorString
                    )
                )
            }
            return false
        }
        return true
    }

    /**
     * Gender is only checked for a selection, and an empty choice reuses the blank-field message.
     */
    private fun validateGenderField(): Boolean {
        if (_uiState.value.genderSpinner.selectedGender == null) {
            _uiState.update { it.copy(
                genderSpinner = it.genderSpinner.copy(
                    errorMessage = resourceManager.getString(R.string.personal_info_field_cannot_will_blank)
                )
            )}
            return false
        }
        return true
    }

    /**
     * The value string is what gets sent to saveRequiredUserInfoUseCase.
     */
    enum class Gender(val value: String) {
        MALE("male"),
        FEMALE("female"),
    }

    /**
     * Under the pattern, "Anna-Maria Lee" matches, while "Anna--Maria", "Anna  Lee" with two
     * spaces, and "O'Neil" do not.
     */
    companion object {
        // Letter-only words, joined by single hyphens or whitespace
        private val NAME_AND_LASTNAME_PATTERN = "^\\p{L}+(-\\p{L}+)*(\\s\\p{L}+(-\\p{L}+)*)*$".toRegex()
        /**
         * The limit counts the trimmed string, including hyphens and spaces, so "Anna-Maria Lee"
         * counts as 14.
         */
        private const val MAX_NAME_AND_LASTNAME_LENGTH = 30
    }
}
