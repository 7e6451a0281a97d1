/*
 * Enumerates six message actions, from replying and editing through forwarding to deleting.
 */
package com.tordero.android.messenger.presentation.uielements

enum class ChatMessageMenuItem {
    Reply,
    Edit,
    CopyText,
    Select,
    Forward,
    Delete
}
