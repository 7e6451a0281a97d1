/*
 * The three kinds of context that a message input banner can show.
 */
package com.tordero.android.messenger.presentation.chat

enum class MessageInputContextType {
    Edit, Reply, LinkPreview,
}
