/*
 * Drives the sign-up step where the user enters a phone number. It seeds the country and phone
 * pattern from the current locale, replaces them when a country is picked, and on next checks
 * whether a user already exists for the number. If one does, an error string is emitted; otherwise
 * the code verification screen opens. Two listeners reset navigation to the main tabs after
 * verification: a ResultBus listener keyed by this instance's hash, and an Events flow keyed by
 * tag.
 */
package com.tordero.android.auth.presentation.sign_up_input_phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.CheckUserExistsUseCase
import com.tordero.android.auth.presentation.verification.viewmodel.PhoneNumberAddingVerificationViewModel
import com.tordero.android.common.domain.usecase.GetCurrentLocaleUseCase
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.CountriesHelper
import com.tordero.android.core.presentation.util.ResourceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator

class SignUpInputPhoneViewModel(
    private val resourceManager: ResourceManager,
    val navigator: AndroidNavigator,
    private val getCurrentLocaleUseCase: GetCurrentLocaleUseCase,
    private val checkUserExistsUseCase: CheckUserExistsUseCase
) : BaseViewModel() {
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String> = _error

    private val _countryIso2 = MutableLiveData<String>()
    val countryIso2UseCase: LiveData<String> = _countryIso2

    private val _phonePattern = MutableLiveData<String>()
    val phonePattern: LiveData<String> = _phonePattern

    /**
     * Null until the first next click, so any CONFIRM_CODE result arriving before then fails the
     * comparison in init and is ignored.
     */
    private var currentPhone: String? = null

    /**
     * Holds the running existence check and is set back to null when that coroutine finishes.
     */
    private var onNextClickedJob: Job? = null

    /**
     * Keys this instance's ResultBus listeners so that onCleared can unregister exactly the ones
     * added in init.
     */
    private val idObserver: Int = this.hashCode()

    init {
        ResultBus.setEventListener<String>(idObserver, ResultBus.Event.CONFIRM_CODE) {
            // Only a confirmation for the number last submitted through onNextClicked leads on;
            // results for any other number are dropped.
            if (currentPhone != it) return@setEventListener
            viewModelScope.launch {
                // The 300 ms wait runs in viewModelScope, so clearing the view model during the
                // wait cancels the reset.
                delay(300)
                navigator.reset(Screens.MainTabNavigationController)
            }
        }

        // The code screen opened in onNextClicked reports the confirmed number under this tag.
        Events.CodeVerificationSuccess.flow(tag).onEach {
            // Only a phone-number-adding completion resets navigation; other success values on
            // this flow are ignored.
            if (it is PhoneNumberAddingVerificationViewModel.PhoneNumberAddingVerificationComplete) navigator.reset(Screens.MainTabNavigationController)
        }.launchIn(viewModelScope)

        Events.PickedCountry.flow(tag).onEach {
            _countryIso2.setValue(it.iso2)
            _phonePattern.setValue(CountriesHelper.phonePattern(it.iso2))
        }.flowOn(uiDispatcher).launchIn(viewModelScope)

        // These locale-based values are only the starting point; a later PickedCountry event
        // overwrites both.
        val countryIso2 = getCurrentLocaleUseCase().country
        _countryIso2.setValue(countryIso2)
        _phonePattern.setValue(CountriesHelper.phonePattern(countryIso2))
    }

    fun onSkipClicked() {
        navigator.reset(Screens.MainTabNavigationController)
    }

    fun onStartIconClicked() {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        // The picker is pushed after the bottom dialog container, so it opens on top of it.
        navigator.goForward(Screens.CountryCodePicker(tag))
    }

    fun onNextClicked(phone: String) {
        // The check runs in viewModelScope, so clearing the view model cancels it.
        onNextClickedJob = viewModelScope.launch {
            currentPhone = phone
            val exists = checkUserExistsUseCase(phone = phone)
            if (exists) {
                _error.setValue(resourceManager.getString(R.string.sign_up_input_phone_user_already_exist))
            } else {
                navigator.goForward(
                    Screens.CodeVerification(CodeVerificationReason.PhoneNumberAdding(phone), observerTag = tag)
                )
            }
            onNextClickedJob = null
        }
    }

    override fun onCleared() {
        // Unregisters the CONFIRM_CODE listener added in init before the base class clears.
        ResultBus.removeEventListeners(idObserver)
        super.onCleared()
    }
}
