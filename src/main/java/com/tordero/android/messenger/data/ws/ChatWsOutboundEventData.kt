/*
 * Gson-mapped payload that names a chat by its id and type, plus a user token.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes userToken under the JSON key "authorId".
 */
data class ChatWsOutboundEventData(
  @SerializedName("chatId") val chatId: Long,
  @SerializedName("chatType") val chatType: String,
  @SerializedName("authorId") val userToken: String
)
