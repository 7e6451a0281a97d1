/*
 * Immutable chat screen state; selection mode means selectedMessages is non-null, so an empty set
 * still counts as selecting.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.model.SimpleChatInfo
import kotlinx.collections.immutable.PersistentSet

data class ChatScreenState(
    val simpleChatInfo: SimpleChatInfo,
    val chatPeer: ChatPeerInfo? = null,

    val showClearChatConfirmationDialog: Boolean = false,
    val selectedMessages: PersistentSet<ChatUiItem.IMessage>? = null,
    val deleteMessagesDialogState: DeleteMessagesConfirmationDialogState? = null
) {
    val inSelectionMode get() = selectedMessages != null
    /**
     * Returns false outside selection mode, because a null set never reports containment.
     */
    fun isMessageSelected(message: ChatUiItem.IMessage) = selectedMessages?.contains(message) == true
}
