package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.model.ChatItemModel

// Adapts the non-suspending mapChatItem to a suspend function.
internal class MapChatItemReference(
    private val receiver: Chat2ViewModel
) : suspend (ChatItemModel) -> ChatUiItem {
    /**
     * Returns the mapped item as is; failures in mapChatItem are not caught here.
     */
    override suspend fun invoke(model: ChatItemModel): ChatUiItem {
        return with(receiver) { model.toUiItem() }
    }
}
