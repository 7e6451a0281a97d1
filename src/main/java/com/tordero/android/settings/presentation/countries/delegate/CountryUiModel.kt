/*
 * Row data for one country: its numeric id and its displayed name.
 */
package com.tordero.android.settings.presentation.countries.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class CountryUiModel(
    val id: Int,
    val countryName: String,
) : BaseItemUiModel()
