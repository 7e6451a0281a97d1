/*
 * Converts the six message types to and from lowercase strings; parsing never throws and falls
 * back to Text.
 */
package com.tordero.android.messenger.data.model

import java.io.Serializable

enum class MessageType : Serializable {
  Text, Image, Video, Audio, File, Pending;

  companion object {
    private const val MESSAGE_TYPE_TEXT = "text"
    private const val MESSAGE_TYPE_IMAGE = "image"
    private const val MESSAGE_TYPE_VIDEO = "video"
    private const val MESSAGE_TYPE_AUDIO = "audio"
    private const val MESSAGE_TYPE_FILE = "file"
    private const val MESSAGE_TYPE_PENDING = "pending"

    /**
     * Null or an unknown value such as "sticker" becomes Text, so writing it back with typeString
     * gives "text", not the input.
     */
    fun fromString(type: String?): MessageType {
      return when (type) {
        MESSAGE_TYPE_PENDING -> Pending
        MESSAGE_TYPE_FILE -> File
        MESSAGE_TYPE_TEXT -> Text
        MESSAGE_TYPE_AUDIO -> Audio
        MESSAGE_TYPE_IMAGE -> Image
        MESSAGE_TYPE_VIDEO -> Video
        else -> Text
      }
    }

    /**
     * With no else branch, a new enum constant won't compile until it is given a string here.
     */
    fun MessageType.typeString(): String {
      return when (this) {
        MessageType.Text -> "text"
        MessageType.Image -> "image"
        MessageType.Video -> "video"
        MessageType.Audio -> "audio"
        MessageType.File -> "file"
        MessageType.Pending -> "pending"
      }
    }
  }
}
