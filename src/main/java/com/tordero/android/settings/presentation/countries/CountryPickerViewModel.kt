/*
 * Loads the country list once when the view model is created and keeps it as the full list. It
 * publishes through content either all of that list or a case-insensitive name filter of it, with
 * progress true while the load runs. A clicked country is sent through ResultBus to the observer
 * id from the screen args.
 */
package com.tordero.android.settings.presentation.countries

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.settings.domain.usecase.GetRemoteCountriesUseCase
import com.tordero.android.settings.presentation.countries.delegate.CountryUiModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class CountryPickerViewModel(private val args: Screens.CountryPicker) : BaseViewModel() {

    /**
     * Resolved from Koin on first use, which happens in the init coroutine.
     */
    private val getRemoteCountriesUseCase: GetRemoteCountriesUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetRemoteCountriesUseCase>(GetRemoteCountriesUseCase::class.java)
    }

    private val _content = MutableLiveData<List<CountryUiModel>>()
    val content: LiveData<List<CountryUiModel>> = _content

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    /**
     * Holds the full unfiltered list, so every search filters the complete set rather than earlier
     * results.
     */
    private val countriesUi: ArrayList<CountryUiModel> by lazy { arrayListOf() }

    init {
        viewModelScope.launch {
            try {
                _progress.value = true
                val async = getRemoteCountriesUseCase()
                countriesUi.addAll(async.toUi())
                bindContent(countriesUi)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // Runs on success and on failure, so the spinner stops; if the load fails, content
                // is never set.
                _progress.value = false
            }
        }
    }

    fun onSearchChanged(search: String) {
        if (search.isBlank()) bindContent()
        else {
            // Example: "ger" matches both "Germany" and "Niger", whatever the letter case.
            _content.value = countriesUi.filter { it.countryName.contains(search, true) }
        }
    }

    fun onCountryClicked(country: CountryUiModel) {
        ResultBus.sendEvent(args.idObserver, ResultBus.Event.PICK_COUNTRY, country)
    }

    private fun bindContent(countries: List<CountryUiModel> = countriesUi) {
        _content.value = countries
    }

    /**
     * Each key becomes the id and each value becomes countryName, so 1 to "Chile" gives
     * CountryUiModel(1, "Chile").
     */
    private fun Map<Int, String>.toUi() = map { CountryUiModel(it.key, it.value) }
}
