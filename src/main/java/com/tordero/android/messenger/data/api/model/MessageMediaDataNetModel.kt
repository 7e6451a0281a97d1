/*
 * Holds one media attachment of a message as Gson reads it; only title and src are non-null, while
 * type, preview, duration and waveform may be absent.
 */
package com.tordero.android.messenger.data.api.model

import com.google.gson.annotations.SerializedName

data class MessageMediaDataNetModel(
    @SerializedName("title") val title: String,
    @SerializedName("src") val src: String,
    @SerializedName("type") val type: String?,
    @SerializedName("preview") val preview: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("waveData") val waveform: List<Float>?,
)
