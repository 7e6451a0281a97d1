/*
 * Kind of a session description; Gson maps it through the SerializedName values.
 */
package com.tordero.android.messenger.data.webrtc.model

import com.google.gson.annotations.SerializedName

enum class WebRtcSdpType {
    @SerializedName("offer") Offer,
    @SerializedName("answer") Answer;

    companion object {
        /**
         * Matching is case-sensitive, so any other string, including Offer, throws
         * IllegalStateException.
         */
        fun fromString(type: String): WebRtcSdpType = when (type) {
            "offer" -> Offer
            "answer" -> Answer
            else -> throw IllegalStateException("Invalid type $type")
        }
    }
}
