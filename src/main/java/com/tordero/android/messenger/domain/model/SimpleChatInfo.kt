/*
 * Serializable value pairing a chat id and name with its ChatType and image string.
 */
package com.tordero.android.messenger.domain.model

import com.tordero.android.messenger.data.model.ChatType
import java.io.Serializable

data class SimpleChatInfo(
    val id : Long, val name: String, val type: ChatType, val image: String
) : Serializable
