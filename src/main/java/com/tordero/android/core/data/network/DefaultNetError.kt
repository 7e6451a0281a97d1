/*
 * Gson model of an API error, mapping error_id and error_text to id and message.
 */
package com.tordero.android.core.data.network

import com.google.gson.annotations.SerializedName

data class DefaultNetError(
    @SerializedName("error_id")
    val id: Int,
    @SerializedName("error_text")
    val message: String
)
