/*
 * Holds a message's call details as Gson reads them, with type, duration and status all kept as
 * strings.
 */
package com.tordero.android.messenger.data.api.model

import com.google.gson.annotations.SerializedName

data class MessageCallDataNetModel(
    @SerializedName("type") val type: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("status") val callStatus: String,
)
