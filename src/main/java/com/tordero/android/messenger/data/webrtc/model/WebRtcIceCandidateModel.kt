/*
 * Gson-mapped ICE candidate: the JSON field candidate lands in sdp, and the other fields keep
 * their names.
 */
package com.tordero.android.messenger.data.webrtc.model

import com.google.gson.annotations.SerializedName

data class WebRtcIceCandidateModel(

    @SerializedName("candidate")
    val sdp: String,

    @SerializedName("sdpMid")
    val sdpMid: String,

    @SerializedName("sdpMLineIndex")
    val sdpMLineIndex: Int

)
