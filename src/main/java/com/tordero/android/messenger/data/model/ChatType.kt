/*
 * Converts chat kinds to and from the strings "user" and "group"; typeString undoes fromString.
 */
package com.tordero.android.messenger.data.model

import java.io.Serializable

enum class ChatType : Serializable {
  Private, Group;

  companion object {
    private const val CHAT_TYPE_PRIVATE = "user"
    private const val CHAT_TYPE_GROUP = "group"

    /**
     * Matching is exact and case-sensitive, and any other string throws IllegalArgumentException.
     */
    fun fromString(type: String): ChatType = when (type) {
      CHAT_TYPE_PRIVATE -> Private
      CHAT_TYPE_GROUP -> Group
      else -> throw IllegalArgumentException("Invalid chat type: $type")
    }

    fun ChatType.typeString() = when(this) {
      ChatType.Private -> "user"
      ChatType.Group -> "group"
    }
  }
}
