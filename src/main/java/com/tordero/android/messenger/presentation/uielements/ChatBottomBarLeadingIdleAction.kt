/*
 * Action object that resets the shared leading-view state to Idle whenever it is called.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableState

private class ChatBottomBarLeadingIdleAction(
    private val state: MutableState<ChatBottomBarLeadingViewState>,
) : () -> Unit {
    override fun invoke() {
        state.value = ChatBottomBarLeadingViewState.Idle
    }
}
