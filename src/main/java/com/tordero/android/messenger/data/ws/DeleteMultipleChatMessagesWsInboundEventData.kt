/*
 * Gson-mapped payload that names a chat by id and type and lists message ids within it.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName

data class DeleteMultipleChatMessagesWsInboundEventData(
  @SerializedName("chatId") val chatId: Long,
  @SerializedName("chatType") val chatType: String,
  @SerializedName("messageIds") val messageIds: List<Long>
)
