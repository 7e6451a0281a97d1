/*
 * Preview callback that maps the cancel flag onto the leading-view state: true gives
 * RecordingCancelled, false returns to Idle.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState

import com.tordero.android.messenger.presentation.chat.ChatScreenBottomBarState

private class ChatBottomBarPreviewCancelToggle(
    private val state: MutableState<ChatScreenBottomBarState>,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(cancel: Boolean, lock: Boolean) {
        // Because copy replaces only leadingViewState, the message text and input context carry
        // over unchanged.
        state.value = state.value.copy(
            leadingViewState =
                if (cancel) ChatBottomBarLeadingViewState.RecordingCancelled
                else ChatBottomBarLeadingViewState.Idle,
        )
    }
}
