package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.model.ChatModel

import kotlinx.coroutines.flow.FlowCollector

// Passes on only updates of the current chat whose last message was written by someone else.
class FilteredChatCollector(
    private val collector: FlowCollector<ChatModel>,
    private val viewModel: Chat2ViewModel
) : FlowCollector<ChatModel> {
    override suspend fun emit(value: ChatModel) {
        // chatInfo is read on every emit, so a chat switch on the view model applies without
        // recollecting.
        if (value.id == viewModel.chatInfo.id && value.lastMessage != null && value.lastMessage?.isOwner == false)
            collector.emit(value)

    }
}
