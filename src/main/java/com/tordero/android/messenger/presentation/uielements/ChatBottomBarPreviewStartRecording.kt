/*
 * Preview action that switches the leading view to Recording.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState

import com.tordero.android.messenger.presentation.chat.ChatScreenBottomBarState

private class ChatBottomBarPreviewStartRecording(
    private val state: MutableState<ChatScreenBottomBarState>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        state.value = state.value.copy(
            leadingViewState = ChatBottomBarLeadingViewState.Recording,
        )
        // Reports true on every call, so any caller checking the result always sees the start as
        // accepted.
        return true
    }

}
