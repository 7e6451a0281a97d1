/*
 * Holds the immutable screen state for picking a country code: loading flag, search text, an
 * optional error and the countries to show.
 */
package com.tordero.android.countrycodepicker.presentation

import com.tordero.android.core.presentation.model.ErrorUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class CountryCodePickerScreenState(
    val loading: Boolean = false,
    val searchQuery: String = "",
    val error: ErrorUiModel? = null,
    val countries: ImmutableList<CountryUiItem> = persistentListOf(),
) {
    /**
     * Derived from error on each read; being declared in the body, it is left out of equals and
     * copy.
     */
    val hasError get() = error != null
}
