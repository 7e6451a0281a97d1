/*
 * Gson-mapped payload that carries the new text of a message, together with the chat's name and
 * image and the author's name, token and image.
 */
package com.tordero.android.messenger.data.ws

import com.google.gson.annotations.SerializedName

/**
 * Three properties are renamed in JSON: newMessageText as "message", authorName as "messageAuthor"
 * and authorToken as "messageAuthorId". This is not a data class, so instances compare by
 * identity.
 */
class EditChatMessageWsOutboundEventData (
  @SerializedName("chatId") val chatId: Long,
  @SerializedName("chatType") val chatType: String,
  @SerializedName("chatName") val chatName: String,
  @SerializedName("chatImage") val chatImage: String,
  @SerializedName("message") val newMessageText: String,
  @SerializedName("messageId") val messageId: Long,
  @SerializedName("messageAuthor") val authorName: String,
  @SerializedName("messageAuthorId") val authorToken: String,
  @SerializedName("messageAuthorImage") val authorImage: String
)
