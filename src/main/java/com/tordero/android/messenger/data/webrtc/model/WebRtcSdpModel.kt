/*
 * Gson shape of a session description, whose type serializes as lowercase offer or answer.
 */
package com.tordero.android.messenger.data.webrtc.model

import com.google.gson.annotations.SerializedName

data class WebRtcSdpModel(
    @SerializedName("sdp")
    val sdp: String,
    @SerializedName("type")
    val type: WebRtcSdpType
)
