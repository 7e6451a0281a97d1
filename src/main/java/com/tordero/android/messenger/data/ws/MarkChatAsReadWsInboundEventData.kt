/*
 * Gson-mapped payload that names a chat by id and type, plus a user token.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName

/**
 * userToken maps to the JSON key "authorId", the same as in ChatWsOutboundEventData.
 */
data class MarkChatAsReadWsInboundEventData(
  @SerializedName("chatId") val chatId: Long,
  @SerializedName("chatType") val chatType: String,
  @SerializedName("authorId") val userToken: String
)
