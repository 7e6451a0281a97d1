/*
 * Holds a country's iso2 string, numeric code, phone mask and name.
 */
package com.tordero.android.settings.domain.model

data class CountryModel(
    val iso2: String,
    val code: Int,
    val phoneMask: String,
    val name: String,
)
