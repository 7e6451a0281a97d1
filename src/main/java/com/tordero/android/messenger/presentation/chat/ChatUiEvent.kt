/*
 * Sealed set of chat screen events, so handlers can match them exhaustively.
 */
package com.tordero.android.messenger.presentation.chat

sealed interface ChatUiEvent {

    data class ScrollToStart(
        val awaitPagingIdleState: Boolean,
        val ignoreIfScrolled: Boolean
    ) : ChatUiEvent
}
