/*
 * Converts the one message subtype, Call, to and from the string "call".
 */
package com.tordero.android.messenger.data.model

import java.io.Serializable

enum class MessageSubtype : Serializable {
  Call;

  companion object {
    private const val MESSAGE_SUBTYPE_CALL = "call"

    /**
     * Null or any unknown string yields null rather than throwing.
     */
    fun fromString(type: String?): MessageSubtype? =  when (type) {
      MESSAGE_SUBTYPE_CALL -> Call
      else -> null
    }

    fun MessageSubtype.subtypeString(): String = when (this) {
        MessageSubtype.Call -> "call"
    }
  }
}
