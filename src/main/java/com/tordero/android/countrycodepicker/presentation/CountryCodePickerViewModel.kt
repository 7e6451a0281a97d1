/*
 * Backs a searchable country picker: it loads every country, sorted by name, into one state flow,
 * narrows that list as search queries arrive, and sends the chosen country back through an event
 * keyed by the caller's observer tag before navigating back. The initial load and every search
 * read the same list, which is built once.
 */
package com.tordero.android.countrycodepicker.presentation

import androidx.lifecycle.viewModelScope
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.settings.domain.model.CountryModel
import com.tordero.android.settings.domain.usecase.GetLocalCountriesUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

// Queries shorter than this show the full country list
private const val minimumQuerySize: Int = 2

class CountryCodePickerViewModel(
    private val args: Screens.CountryCodePicker,
) : BaseViewModel() {

    private val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    /**
     * These dependencies are resolved from Koin on first access, not when the view model is
     * constructed.
     */
    private val getLocalCountriesUseCase: GetLocalCountriesUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetLocalCountriesUseCase>(GetLocalCountriesUseCase::class.java)
    }
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }

    private val _uiState: MutableStateFlow<CountryCodePickerScreenState> = MutableStateFlow(CountryCodePickerScreenState())
    val uiState: StateFlow<CountryCodePickerScreenState> = _uiState.asStateFlow()

    /**
     * Only the map's values are used and the keys are dropped. The first reader runs the use-case
     * call and the sort, and both readers do that on the default dispatcher.
     */
    private val allCountries: List<CountryUiItem> by lazy {
        getLocalCountriesUseCase().entries.map { item ->
            CountryUiItem(item.value)
        }.sortedBy { it.country.name }
    }

    init {
        loadCountries()
    }

    private fun loadCountries() {
        // Loading is set before the coroutine starts, so the earliest state a collector sees
        // already shows loading.
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            // An exception from the use case or the sort goes to onFailure, which clears loading
            // and sets the error instead of the countries.
            runCatching {
                val items = withContext(defaultDispatcher) {
                    allCountries.toImmutableList()
                }
                _uiState.update {
                    it.copy(
                        loading = false,
                        countries = items
                    )
                }
            }.onFailure { ex ->
                _uiState.update {
                    it.copy(
                        loading = false,
                        error = ex.toErrorUiModel()
                    )
                }
            }
        }
    }

    // Keeps only the latest query when the collector falls behind
    private val searchQueryFlow: MutableSharedFlow<String> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * This block must stay below the declaration of searchQueryFlow, because property initializers
     * and init blocks run in source order; moved higher, it would read the flow before it is
     * assigned.
     */
    init {
        searchQueryFlow
            .mapLatest { rawQuery ->
                val query = rawQuery.trim()
                // For example, "  a " trims to "a", length 1, so the full list comes back; "fr"
                // keeps names containing fr in any case. mapLatest cancels a filter that is still
                // running when a newer query arrives.
                if (query.length < minimumQuerySize) allCountries
                else allCountries.filter { it.country.name.contains(query, ignoreCase = true) }
            }
            .mapLatest { it.toImmutableList() }
            .flowOn(defaultDispatcher)
            .onEach { items ->
                _uiState.update {
                    it.copy(countries = items)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onNewSearchQuery(query: String) {
        // The query text is stored at once, so the field shows the input while the filtered list
        // follows asynchronously. With the drop-oldest buffer, tryEmit does not fail, but with
        // replay 0 a query emitted while nothing collects is lost.
        _uiState.update {
            it.copy(searchQuery = query)
        }
        searchQueryFlow.tryEmit(query)
    }

    fun onCountryClick(country: CountryModel) {
        // The country is emitted to the observer registered under the screen's tag before goBack
        // is called.
        Events
            .PickedCountry
            .tryEmit(
                targetTagObserver = args.observerTag,
                value = country
            )
        navigator.goBack()
    }
}
