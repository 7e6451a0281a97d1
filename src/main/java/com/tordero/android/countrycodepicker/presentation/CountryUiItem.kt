/*
 * Wraps a country model as a list item whose key is built from its iso2 code.
 */
package com.tordero.android.countrycodepicker.presentation

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.settings.domain.model.CountryModel

data class CountryUiItem(
    val country: CountryModel
) : BaseComposeUiItem(ValueKey(country.iso2))
