/*
 * Gson-mapped audio track returned by the audio endpoints, with duration kept as a String.
 */
package com.tordero.android.muvi.data.api.model

import com.google.gson.annotations.SerializedName

data class MuviAudioNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("src") val src: String,
    @SerializedName("duration") val duration: String,
)
