/*
 * Gson model of a country as the server sends it: numeric id and name.
 */
package com.tordero.android.settings.data.model

import com.google.gson.annotations.SerializedName

data class CountryNetModel(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,
)
