/*
 * Runs the phone-number sign-in screen. The user's phone is checked for an existing account, and a
 * found account leads to code verification. Verification results come back through tag-filtered
 * event flows and a ResultBus listener. A finished sign-in stores the returned credentials and
 * resets navigation to the main tabs. The init block subscribes to all of these before any user
 * action, `signInPhone` links a submitted number to the later confirmation, and `onCleared`
 * removes the ResultBus listener.
 */
package com.tordero.android.auth.presentation.sign_in_phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.CheckUserExistsUseCase
import com.tordero.android.auth.domain.usecase.SaveAccessTokenUseCase
import com.tordero.android.auth.domain.usecase.SaveGenderUserUseCase
import com.tordero.android.auth.domain.usecase.SaveUserIdUseCase
import com.tordero.android.auth.domain.usecase.SaveWebSocketHashUseCase
import com.tordero.android.auth.presentation.verification.viewmodel.PhoneNumberSignInVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.PhoneTwoFactorAuthVerificationViewModel
import com.tordero.android.common.domain.usecase.GetCurrentLocaleUseCase
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.CountriesHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.user.domain.usecase.GetUserUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class SignInPhoneViewModel : BaseViewModel() {

    private val resourceManager: ResourceManager by KoinJavaComponent.inject(ResourceManager::class.java)
    private val navigator: AndroidNavigator by KoinJavaComponent.inject(AndroidNavigator::class.java)
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    private val checkUserExistsUseCase: CheckUserExistsUseCase by KoinJavaComponent.inject(CheckUserExistsUseCase::class.java)
    private val getCurrentLocaleUseCase: GetCurrentLocaleUseCase by KoinJavaComponent.inject(GetCurrentLocaleUseCase::class.java)
    private val getUserUseCase: GetUserUseCase by KoinJavaComponent.inject(GetUserUseCase::class.java)
    private val saveAccessTokenUseCase: SaveAccessTokenUseCase by KoinJavaComponent.inject(SaveAccessTokenUseCase::class.java)
    private val saveWebSocketHashUseCase: SaveWebSocketHashUseCase by KoinJavaComponent.inject(SaveWebSocketHashUseCase::class.java)
    private val saveGenderUserUseCase: SaveGenderUserUseCase by KoinJavaComponent.inject(SaveGenderUserUseCase::class.java)
    private val saveUserIdUseCase: SaveUserIdUseCase by KoinJavaComponent.inject(SaveUserIdUseCase::class.java)
    private val wsManager: WebSocketsManager by KoinJavaComponent.inject(WebSocketsManager::class.java)

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress
    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String> = _error
    private val _countryIso2 = MutableLiveData<String>()
    val countryIso2: LiveData<String> = _countryIso2
    private val _phonePattern = MutableLiveData<String>()
    val phonePattern: LiveData<String> = _phonePattern

    /**
     * The key under which the ResultBus listener is registered in init; `onCleared` must remove
     * listeners with this same value.
     */
    private val idObserver = hashCode()
    /**
     * Holds the running sign-in check so that repeated taps while one is in flight are ignored.
     */
    private var onSignInClickedJob: Job? = null
    /**
     * The last number submitted by `onSignInClicked`; CONFIRM_CODE events carrying any other
     * number are ignored.
     */
    private var signInPhone: String? = null

    init {
        // When a code confirmation arrives for the number submitted here, waits 300 ms and then
        // resets the navigation stack to the main tabs.
        ResultBus
            .setEventListener<String>(idObserver, ResultBus.Event.CONFIRM_CODE) { phone ->
                if (signInPhone == phone) {
                    viewModelScope.launch {
                        delay(300)
                        navigator.reset(Screens.MainTabNavigationController)
                    }
                }
            }
        // A picked country updates the ISO2 code and its phone pattern together, so the pattern
        // always matches the shown country. Only events for this view model's tag arrive.
        Events.PickedCountry
                .flow(tag)
                .onEach {
                    _countryIso2.value = it.iso2
                    _phonePattern.value = CountriesHelper.phonePattern(it.iso2)
                }
                .flowOn(uiDispatcher)
                .launchIn(viewModelScope)
        // A completed sign-in stores the credentials, and missing profile data opens PersonalInfo
        // with the same response. A finished two-factor check first pops the verification screen
        // and then signs in. Anything `signIn` throws is logged here and stops the flow's handling
        // of that event only.
        Events.CodeVerificationSuccess
                .flow(tag)
                .onEach {
                    try {
                        when (it) {
                            is PhoneNumberSignInVerificationViewModel.PhoneNumberSignInComplete -> signIn(it.authResponse)
                            is PhoneNumberSignInVerificationViewModel.MissingRequiredUserInfo -> navigator.goForward(
                                    Screens.PersonalInfo(it.authResponse))
                            is PhoneTwoFactorAuthVerificationViewModel.PhoneTwoFactorAuthComplete -> {
                                navigator.goBack()
                                signIn(it.authResponse)
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                .launchIn(viewModelScope)
        // Two-factor requirement opens a second verification screen with the phone and code.
        // Passing this tag routes its result back into the collectors above.
        Events.CodeVerificationError.flow(tag)
                .onEach {
                    when (it) {
                        is PhoneNumberSignInVerificationViewModel.TwoFactorAuthRequired -> navigator.goForward(
                                Screens.CodeVerification(CodeVerificationReason.PhoneTwoFactorAuth(it.phone, it.code),
                                observerTag = tag))
                    }
                }
                .launchIn(viewModelScope)
        // Seeds the country from the current locale, then derives the pattern from the value just
        // set.
        viewModelScope.launch {
            _countryIso2.value = getCurrentLocaleUseCase().country
            _phonePattern.value = CountriesHelper.phonePattern(_countryIso2.value.toString())
        }
    }

    /**
     * The dialog host is pushed before the picker so the picker opens inside it. The tag makes the
     * picked country come back through `Events.PickedCountry`.
     */
    fun onChangeCodeCountryClicked() {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.CountryCodePicker(tag))
    }

    fun onSignInClicked(phone: String) {
        if (onSignInClickedJob?.isActive == true) {
            return
        }
        onSignInClickedJob = viewModelScope.launch {
            try {
                // Stored before the existence check so a later CONFIRM_CODE event for this number
                // can be matched.
                signInPhone = phone
                _progress.value = true
                // An unknown number produces a one-shot error message instead of navigation.
                // Exceptions are only logged, with no error shown.
                if (checkUserExistsUseCase(phone = phone)) {
                    navigator.goForward(Screens.CodeVerification(CodeVerificationReason.PhoneNumberSignIn(phone),
                            observerTag = tag))
                } else {
                    _error.value = resourceManager.getString(R.string.sign_in_phone_user_not_found)
                }
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // Runs on success, failure and cancellation alike, hiding progress and clearing
                // the job so the next tap can start a new check.
                _progress.value = false
                onSignInClickedJob = null
            }
        }
    }

    fun onSignInEmailClicked() {
        // Replaces the current screen rather than stacking the email screen on top of it.
        navigator.replace(Screens.SignInEmail)
    }

    /**
     * Sign-in counts only if id, websocket hash and token are all present and the user loads by
     * id. Each present value is saved before that check. Example: with the token null, the id and
     * hash are saved, the user is fetched, then both are cleared and the method throws.
     */
    private suspend fun signIn(authResponse: AuthResponse) {
        val successSignIn = authResponse.idUser != null && authResponse.webSocketHash != null &&
                authResponse.accessToken != null
        authResponse.idUser?.let { saveUserIdUseCase(it) }
        authResponse.webSocketHash?.let { saveWebSocketHashUseCase(it) }
        authResponse.accessToken?.let { saveAccessTokenUseCase(it) }
        val user = authResponse.idUser?.let {
            getUserUseCase(it)
        }
        if (successSignIn && user != null) {
            // Reached only after all three values are stored; the socket connect and navigation
            // reset follow the gender save in this order.
            saveGenderUserUseCase(user.gender)
            wsManager.connect()
            navigator.reset(Screens.MainTabNavigationController)
        } else {
            // Incomplete sign-in: roll back whatever credentials were stored
            authResponse.idUser?.let { saveUserIdUseCase.clearUserId() }
            authResponse.webSocketHash?.let { saveWebSocketHashUseCase.clearWebSocketHash() }
            authResponse.accessToken?.let { saveAccessTokenUseCase.clearAccessToken() }
            // The exception is caught and logged in the CodeVerificationSuccess collector, so no
            // navigation happens.
            throw RuntimeException("successSignIn isn't correct")
        }
    }

    override fun onCleared() {
        // Removes the listener registered in init under the same key.
        ResultBus.removeEventListeners(idObserver)
        super.onCleared()
    }

}
