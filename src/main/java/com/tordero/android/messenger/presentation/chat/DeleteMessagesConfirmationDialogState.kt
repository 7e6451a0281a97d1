package com.tordero.android.messenger.presentation.chat

/**
 * Represent confirmation dialog for messages deletion state.
 */
data class DeleteMessagesConfirmationDialogState(
    val messages: Set<ChatUiItem.IMessage>,
    val showDeleteForAllOption: Boolean = messages.all(ChatUiItem.IMessage::isOwner),
    val isDeleteForAllChecked: Boolean = false,
)
