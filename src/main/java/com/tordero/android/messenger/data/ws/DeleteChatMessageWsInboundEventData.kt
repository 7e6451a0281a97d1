/*
 * Gson-mapped payload that points to one message by its id, inside a chat given by id and type.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName

data class DeleteChatMessageWsInboundEventData(
  @SerializedName("chatId") val chatId: Long,
  @SerializedName("chatType") val chatType: String,
  @SerializedName("messageId") val messageId: Long
)
