/*
 * Holds the messenger screen's UI state: the pending chat action, an optional one-shot event and
 * the search text, each defaulted so an empty constructor gives an idle screen.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.ui.text.input.TextFieldValue
import com.tordero.android.messenger.domain.model.ChatModel

data class MessengerState(
    val actionsState: ChatActionsState = ChatActionsState.Idle,
    val event: Event? = null,
    val searchQuery: TextFieldValue = TextFieldValue(),
) {
    sealed interface ChatActionsState {
        data object Idle : ChatActionsState

        @JvmInline
        value class DeletionConfirmation(val chat: ChatModel) : ChatActionsState
    }

    /**
     * handled is mutable so a consumer can mark the event done without issuing a new state.
     */
    sealed class Event(open var handled: Boolean) {
        data class JumpToTop(
            override var handled: Boolean = false
        ) : Event(handled)
    }
}
