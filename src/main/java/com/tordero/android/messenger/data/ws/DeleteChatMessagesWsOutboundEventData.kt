/*
 * Gson-mapped payload that lists several message ids in one chat, with the author token and a
 * deleteForAll flag.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName

/**
 * chatId is a String here but a Long in the other payloads of this package, and authorToken is
 * written as "authorId".
 */
data class DeleteChatMessagesWsOutboundEventData(
  @SerializedName("chatId") val chatId: String,
  @SerializedName("chatType") val chatType: String,
  @SerializedName("authorId") val authorToken: String,
  @SerializedName("messageIds") val messageIds: List<Long>,
  @SerializedName("deleteForAll") val deleteForAll: Boolean
)
