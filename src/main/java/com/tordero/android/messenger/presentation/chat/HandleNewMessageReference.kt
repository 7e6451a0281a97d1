package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.model.ChatModel

// Adapts the non-suspending handleNewMessage to a suspend function.
internal class HandleNewMessageReference(
    private val receiver: Chat2ViewModel
) : suspend (ChatModel) -> Unit {
    /**
     * Exceptions from handleNewMessage propagate unchanged to whoever invokes this.
     */
    override suspend fun invoke(model: ChatModel) {
        receiver.handleNewMessage(model)
    }
}
