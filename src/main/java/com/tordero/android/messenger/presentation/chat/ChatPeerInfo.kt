/*
 * Describes the chat peer shown on screen, with the last-seen time preformatted.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.core.presentation.util.DateHelper

data class ChatPeerInfo(
    val id: Long,
    val image: String,
    val name: String,
    val lastSeen: Long?,
) {
    /**
     * Computed once at construction; a null lastSeen yields an empty string.
     */
    val lastSeenFormatted = lastSeen.let { if (it == null) "" else DateHelper.getRelativeTimeOrDate(it) }
}
