/*
 * Gson-mapped payloads for WebSocket call signalling, each with a JSON key named by its
 * @SerializedName. Both initiate messages and both confirmation messages use the same keys, but
 * the Inbound types hold ids as Long while the Outbound types hold Strings and put tokens under id
 * keys. Offer, Answer and IceCandidate wrap the SDP and ICE models with a String peer id, and
 * CallEnd carries a status string.
 */
package com.tordero.android.messenger.data.webrtc.model

import com.google.gson.annotations.SerializedName

/**
 * The object only groups the classes; it holds no state.
 */
object WebRtcWsEventModels {

    /**
     * Gson fills fields by reflection, so a key missing from the JSON is not caught by these
     * non-null Kotlin types.
     */
    data class InboundCallInitiate(
        @SerializedName("callId")
        val callId: String,
        @SerializedName("receiverId")
        val receiverId: Long,
        @SerializedName("callerId")
        val callerId: Long,
        @SerializedName("callerFullName")
        val callerFullName: String,
        @SerializedName("callerAvatar")
        val callerAvatar: String,
        @SerializedName("isVideoCall")
        val isVideoCall: Boolean
    )

    data class InboundCallInitiateConfirmation(
        @SerializedName("callId")
        val callId: String,
        @SerializedName("callerId")
        val callerId: Long,
        @SerializedName("receiverId")
        val receiverId: Long,
        @SerializedName("isCallDetected")
        val isCallDetected: Boolean
    )

    /**
     * Offer names its peer under "receiverId", while Answer names it under "callerId".
     */
    data class Offer(
        @SerializedName("offer")
        val offer: WebRtcSdpModel,
        @SerializedName("receiverId")
        val receiverId: String
    )

    data class Answer(
        @SerializedName("answer")
        val answer: WebRtcSdpModel,
        @SerializedName("callerId")
        val callerId: String
    )

    data class CallInitiateAck(
        @SerializedName("callId")
        val callId: String
    )

    data class OutboundCallInitiate(
        // The caller's token is sent under the "callerId" key.
        @SerializedName("callerId")
        val callerToken: String,
        @SerializedName("receiverId")
        val receiverId: String,
        @SerializedName("isVideoCall")
        val isVideoCall: Boolean
    )

    data class OutboundCallInitiateConfirmation(
        @SerializedName("callId")
        val callId: String,
        @SerializedName("callerId")
        val callerId: String,
        // The receiver's token is sent under the "receiverId" key.
        @SerializedName("receiverId")
        val receiverToken: String,
        @SerializedName("isCallDetected")
        val isCallDetected: Boolean
    )

    data class IceCandidate(
        @SerializedName("candidate")
        val iceCandidate: WebRtcIceCandidateModel,
        @SerializedName("receiverId")
        val receiverId: String
    )

    /**
     * Nothing here limits callStatus to the constants below; any string is kept as received.
     */
    data class CallEnd(
        @SerializedName("callStatus")
        val callStatus: String,
        @SerializedName("callerId")
        val callerId: String,
        @SerializedName("receiverId")
        val receiverId: String,
        @SerializedName("callId")
        val callId: String
    ) {
        /**
         * These are the expected callStatus values, matched by exact lowercase text.
         */
        companion object {
            const val CALL_STATUS_ENDED = "ended"
            const val CALL_STATUS_INITIATED = "initiated"
            const val CALL_STATUS_REJECTED = "rejected"
            const val CALL_STATUS_MISSED = "missed"
            const val CALL_STATUS_ACCEPTED = "accepted"
        }
    }
}
