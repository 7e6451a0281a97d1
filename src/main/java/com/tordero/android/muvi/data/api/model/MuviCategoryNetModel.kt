/*
 * Gson-mapped category from the categories endpoint, with id, code, description and emoji read
 * from same-named JSON keys.
 */
package com.tordero.android.muvi.data.api.model

import com.google.gson.annotations.SerializedName

data class MuviCategoryNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: String,
    @SerializedName("emoji") val emoji: String,
)
