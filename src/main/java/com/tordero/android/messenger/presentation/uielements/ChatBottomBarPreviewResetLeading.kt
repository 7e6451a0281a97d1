/*
 * Preview action that returns the bottom bar's leading view to Idle through a data-class copy,
 * leaving the input text and context unchanged.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState

import com.tordero.android.messenger.presentation.chat.ChatScreenBottomBarState

private class ChatBottomBarPreviewResetLeading(
    private val state: MutableState<ChatScreenBottomBarState>,
) : () -> Unit {
    override fun invoke() {
        state.value = state.value.copy(
            leadingViewState = ChatBottomBarLeadingViewState.Idle,
        )
    }
}
