/*
 * Holds one chat entry as Gson parses it from the chat list response, including its optional last
 * message.
 */
package com.tordero.android.messenger.data.api.model

import com.google.gson.annotations.SerializedName

data class ChatNetModel(
    @SerializedName("chatId") val id: Long,
    @SerializedName("chatType") val type: String,
    @SerializedName("chatName") val name: String,
    @SerializedName("chatImage") val image: String,
    @SerializedName("chatPrivacy") val privacy: String?,
    @SerializedName("chatIsPolice") val isPolice: Boolean,
    @SerializedName("chatIsPremium") val isPremium: Boolean,
    @SerializedName("chatIsVerified") val isVerified: Boolean,
    @SerializedName("countUnreedMessages") val unreadMessagesCount: Int?,
    @SerializedName("userLastSeenTimestamp") val userLastSeenTimestamp: Long,
    @SerializedName("message") val message: MessageNetModel?,
)
