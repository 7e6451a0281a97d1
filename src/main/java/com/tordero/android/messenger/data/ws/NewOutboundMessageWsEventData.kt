/*
 * Holds the JSON payload of a websocket event about a new outbound chat message, which Gson maps
 * through the @SerializedName keys. The outer class carries chat, author and reply details, and
 * nests Attachment and link-preview data.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName
import com.tordero.android.messenger.data.api.model.MessageUrlDataNetModel

/**
 * Some properties differ from their wire keys: messageAuthorId fills authorToken, and localId
 * fills messageLocalId. Renaming a property is harmless, but changing a key string breaks
 * matching.
 */
data class NewOutboundMessageWsEventData(
    @SerializedName("chatId") val chatId: Long,
    @SerializedName("chatType") val chatType: String,
    @SerializedName("chatName") val chatName: String,
    @SerializedName("chatImage") val chatImage: String,
    @SerializedName("message") val message: String,
    @SerializedName("messageAuthor") val authorName: String,
    @SerializedName("messageAuthorId") val authorToken: String,
    @SerializedName("messageAuthorImage") val authorImage: String,
    @SerializedName("messageAuthorIsVerified") val authorIsVerified: Boolean,
    @SerializedName("messageAuthorIsPremium") val authorIsPremium: Boolean,
    @SerializedName("messageAuthorIsPolice") val authorIsPolice: Boolean,
    @SerializedName("messageAuthorPrivacy") val authorPrivacy: String,
    @SerializedName("mediaData") val attachment: Attachment = Attachment.empty,
    @SerializedName("fetchUrlData") val urlData: MessageUrlDataNetModel = MessageUrlDataNetModel.empty,
    @SerializedName("replyId") val replyId: Long,
    @SerializedName("localId") val messageLocalId: Long,
) {
    /**
     * Every field is nullable and defaults to null.
     */
    data class Attachment(
        @SerializedName("title") val title: String? = null,
        @SerializedName("src") val src: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("preview") val preview: String? = null,
        @SerializedName("duration") val duration: String? = null,
        @SerializedName("waveData") val waveform: List<Float>? = null,
    ) {
        companion object {
            /**
             * A single shared instance with all fields null, used as the attachment default.
             */
            val empty = Attachment()
        }
    }
}
