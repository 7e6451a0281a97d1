/*
 * Passes the chat held in a deletion confirmation state to onConfirmDeleteChat.
 */
package com.tordero.android.messenger.presentation.messenger

class ConfirmDeleteChatAction(
    private val viewModel: MessengerViewModel,
    private val actionsState: MessengerState.ChatActionsState
) : () -> Unit {
    /**
     * The cast throws unless the state is DeletionConfirmation when this is invoked.
     */
    override fun invoke() = viewModel.onConfirmDeleteChat(
        (actionsState as MessengerState.ChatActionsState.DeletionConfirmation).chat
    )
}
