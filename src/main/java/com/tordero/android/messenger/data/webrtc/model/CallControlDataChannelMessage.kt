/*
 * Models the messages sent over the call-control data channel: an SDP with its type and video
 * flag, and updates to the peer's camera or microphone state. The Gson adapter picks the subtype
 * from the keys the JSON object holds, and it returns null for anything it cannot match.
 */
package com.tordero.android.messenger.data.webrtc.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.tordero.android.core.domain.extension.asJsonObjectOrNull
import com.tordero.android.messenger.data.webrtc.utils.sdpSummary
import java.lang.reflect.Type

/** Data types for "call-control" data channel messages. */
sealed interface CallControlDataChannelMessage {

    data class SdpModel(
        @SerializedName("sdp") val sdp: String,
        @SerializedName("type") val type: WebRtcSdpType,
        @SerializedName("isVideoCall") val isVideoCall: Boolean
    ) : CallControlDataChannelMessage {
        override fun toString(): String {
            // This prints only a summary of the SDP, so logs stay short.
            return "SdpModel(type=$type, isVideoCall=$isVideoCall, sdp=${sdp.sdpSummary()})"
        }
    }

    data class PeerLocalVideoStateUpdate(
        @SerializedName("isShowLocalVideo") val isLocalVideoActive: Boolean
    ) : CallControlDataChannelMessage

    data class PeerLocalAudioStateUpdate(
        @SerializedName("isActiveLocalMicrophone") val isLocalMicActive: Boolean
    ) : CallControlDataChannelMessage

    class JsonAdapter : JsonDeserializer<CallControlDataChannelMessage?> {
      override fun deserialize(
          json: JsonElement,
          typeOfT: Type,
          context: JsonDeserializationContext
      ): CallControlDataChannelMessage? {
        val jsonObj = json.asJsonObjectOrNull() ?: return null
        // The first match wins, so an object with both "isShowLocalVideo" and "sdp" decodes as a
        // video update. A non-object element, or one with none of these keys, gives null.
        return when {
          jsonObj.has("isShowLocalVideo") -> {
            // Deserializing into the concrete class keeps Gson from calling this adapter again for
            // the interface type.
            context.deserialize(jsonObj, PeerLocalVideoStateUpdate::class.java)
          }
          jsonObj.has("isActiveLocalMicrophone") -> {
            context.deserialize(jsonObj, PeerLocalAudioStateUpdate::class.java)
          }
          jsonObj.has("sdp") && jsonObj.has("type") -> {
            context.deserialize(jsonObj, SdpModel::class.java)
          }
          else -> null
        }
      }
    }
}
