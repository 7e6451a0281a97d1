/*
 * Holds a status code and the message, chat id and chat type it refers to.
 */
package com.tordero.android.messenger.data.ws

class EditChatMessageAckData(
  val status: Int,
  val messageId: Long,
  val chatId: Long,
  val chatType: String
)
