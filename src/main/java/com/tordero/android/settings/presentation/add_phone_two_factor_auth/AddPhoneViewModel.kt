/*
 * Collects a phone number for two-factor setup and reports the result through
 * Events.PhoneInputComplete, addressed to args.tagObserver. The country starts from the current
 * locale. It is replaced whenever a PickedCountry event arrives for this view model's tag, which
 * is the same tag handed to the country picker it opens. Each country change updates the ISO code
 * and the phone pattern together. The isInputtedPhone flag, kept in saved state, decides in
 * onCleared whether a null result still has to be sent.
 */
package com.tordero.android.settings.presentation.add_phone_two_factor_auth

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.common.domain.usecase.GetCurrentLocaleUseCase
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.CountriesHelper
import com.tordero.android.settings.domain.model.CountryModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import me.aartikov.alligator.AndroidNavigator

import org.koin.java.KoinJavaComponent

class AddPhoneViewModel(
    val args: Screens.AddPhone
) : BaseViewModel() {

    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(AndroidNavigator::class.java)
    }

    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    private val getCurrentLocaleUseCase: GetCurrentLocaleUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetCurrentLocaleUseCase::class.java)
    }

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String> = _error

    private val _countryIso2 = MutableLiveData<String>()
    val countryIso2: LiveData<String> = _countryIso2

    private val _phonePattern = MutableLiveData<String>()
    val phonePattern: LiveData<String> = _phonePattern

    private val isInputtedPhoneKey = "isInputtedPhone"

    private var isInputtedPhone = false

    init {
        // The collector lives as long as viewModelScope. onEach sits above flowOn, so its LiveData
        // writes run on uiDispatcher.
        Events.PickedCountry.flow(tag)
            .onEach { country: CountryModel ->
                _countryIso2.value = country.iso2
                _phonePattern.value = CountriesHelper.phonePattern(country.iso2)
            }
            .flowOn(uiDispatcher)
            .launchIn(viewModelScope)

        // These locale-based defaults stay in place until the first picked country overwrites
        // them.
        _countryIso2.value = getCurrentLocaleUseCase().country
        _phonePattern.value = CountriesHelper.phonePattern(_countryIso2.value.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the flag keeps a recreated screen from sending null after a phone was already
        // sent. With no saved state, nothing has been sent yet.
        isInputtedPhone = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(isInputtedPhoneKey)
        } else {
            false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(isInputtedPhoneKey, isInputtedPhone)
        super.onSaveInstanceState(outState)
    }

    override fun onCleared() {
        // Sends null only when onAddPhoneClicked never ran, so leaving without submitting still
        // gives the observer a result.
        if (!isInputtedPhone) {
            Events.PhoneInputComplete.tryEmit(args.tagObserver, null)
        }
        super.onCleared()
    }

    fun onChangeCodeCountryClicked() {
        with(navigator) {
            // The bottom dialog controller is pushed first, and the picker opens on top of it with
            // this view model's tag.
            goForward(Screens.MainBottomDialogNavigationController())
            goForward(Screens.CountryCodePicker(tag))
        }
    }

    fun onAddPhoneClicked(phone: String) {
        // The flag is set before emitting, so onCleared will not follow the phone with a null.
        isInputtedPhone = true
        Events.PhoneInputComplete.tryEmit(args.tagObserver, phone)
    }
}
