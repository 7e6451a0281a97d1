package com.tordero.android.messenger.data.api.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.tordero.android.user.data.model.SimpleUserNetModel
import com.tordero.android.util.json.EmptyJsonObjectTypeAdapterFactory
import com.tordero.android.util.json.EscapedHtmlStringAdapter
import com.tordero.android.util.json.ServerUtcTimestampAdapter

/**
 * Gson model of one chat message as the server sends it. replyMessage nests the same type, but the
 * mapping keeps only a flattened SimpleMessageEntity of it. Gson can build this class without
 * calling its constructor, so a missing key can leave a non-null property such as authorName null
 * at runtime. The mapping treats localId as optional and falls back to id.
 */
data class MessageNetModel(
    @SerializedName("messageId")
    val id: Long,

    @SerializedName("messageType")
    val type: String?,

    @SerializedName("messageSubType")
    val subtype: String?,

    @SerializedName("messageSeen")
    val isSeen: Boolean,

    @SerializedName("messageOwner")
    val isOwner: Boolean,

    @SerializedName("messageEdited")
    val isEdited: Boolean,

    // text with html entities unescaped.
    @JsonAdapter(EscapedHtmlStringAdapter::class)
    @SerializedName("message")
    val text: String?,

    // date and time, parsed from the server's UTC value.
    @JsonAdapter(ServerUtcTimestampAdapter::class)
    @SerializedName("messageDate")
    val timestamp: Long,

    @SerializedName("messageAuthorId")
    val authorId: Long,

    @SerializedName("messageAuthor")
    val authorName: String,

    @SerializedName("messageAuthorImage")
    val authorImage: String,

    // if has media content.
    @SerializedName("mediaData")
    val media: List<MessageMediaDataNetModel>?,

    // who was mentioned in the message.
    @SerializedName("mentionUsers")
    val mentionedUsers: List<SimpleUserNetModel>?,

    // call type, duration and status.
    @JsonAdapter(EmptyJsonObjectTypeAdapterFactory::class)
    @SerializedName("callData")
    val callData: MessageCallDataNetModel?,

    // if has url/link - preview data.
    @JsonAdapter(EmptyJsonObjectTypeAdapterFactory::class)
    @SerializedName("fetchUrlData")
    val urlData: MessageUrlDataNetModel?,

    // reply quoted message.
    @JsonAdapter(EmptyJsonObjectTypeAdapterFactory::class)
    @SerializedName("replyMessage")
    val replyMessage: MessageNetModel?,

    // local id of the message; used instead of the server id when present.
    @SerializedName("localId")
    val localId: Long?,
)
