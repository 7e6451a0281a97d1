/*
 * Preview action that toggles the bottom bar's input context between the stored one and null.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState

import com.tordero.android.messenger.presentation.chat.ChatScreenBottomBarState
import com.tordero.android.messenger.presentation.chat.MessageInputContext

private class ChatBottomBarPreviewAttachInput(
    private val inputContext: MessageInputContext,
    private val state: MutableState<ChatScreenBottomBarState>,
) : () -> Unit {
    override fun invoke() {
        state.value = state.value.copy(
            messageInputContext = when (state.value.messageInputContext) {
                // toggle
                null -> inputContext
                else -> null
            },
        )
    }
}
