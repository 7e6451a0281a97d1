/*
 * Describes an incoming call invitation, built either from a push notification's JSON payload or
 * from an already-parsed websocket event. Both paths fill the same six fields.
 */
package com.tordero.android.messenger.data.webrtc.model

import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

data class WebRtcInboundCallInitiateEvent(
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
) {
    companion object {
        private const val VOIP_NOTIFICATION_CALL_ID_JSON_KEY = "callId"

        /**
         * Checks only that callId is present, so a payload that passes here can still fail in
         * fromJsonPayload.
         */
        fun isValidPushNotificationPayload(payload: JSONObject): Boolean =
            payload.has(VOIP_NOTIFICATION_CALL_ID_JSON_KEY)

        /**
         * Returns null instead of throwing when any key is missing or has the wrong type, so
         * callers must handle null. The parse error itself is only logged.
         */
        fun fromJsonPayload(payload: JSONObject) = try {
            WebRtcInboundCallInitiateEvent(
                callId = payload.getString("callId"),
                receiverId = payload.getLong("receiverId"),
                callerId = payload.getLong("callerId"),
                callerFullName = payload.getString("callerFullName"),
                callerAvatar = payload.getString("callerAvatar"),
                isVideoCall = payload.getBoolean("isVideoCall")
            )
        } catch (error: JSONException) {
            Timber.e("fromPushNotificationPayload() failed to parse json payload: $payload")
            null
        }

        /**
         * Copies each field straight across with no validation, since the websocket model already
         * holds typed values.
         */
        fun fromWsEventData(eventData: WebRtcWsEventModels.InboundCallInitiate) = WebRtcInboundCallInitiateEvent(
            callId = eventData.callId,
            receiverId = eventData.receiverId,
            callerId = eventData.callerId,
            callerFullName = eventData.callerFullName,
            callerAvatar = eventData.callerAvatar,
            isVideoCall = eventData.isVideoCall
        )
    }
}
