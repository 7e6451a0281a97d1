/*
 * Data for the context banner above the message input, with an optional thumbnail.
 */
package com.tordero.android.messenger.presentation.chat

data class MessageInputContext(
    val title: String,
    val bodyText: String,
    val type: MessageInputContextType,
    val thumbnail: String? = null,
)
