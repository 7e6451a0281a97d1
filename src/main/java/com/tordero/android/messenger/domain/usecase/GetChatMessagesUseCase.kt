/*
 * Exposes the paged chat items of one chat. invoke is not suspend and only returns the Flow from
 * getChatMessagesFlow, leaving collection and its coroutine scope to the caller.
 */
package com.tordero.android.messenger.domain.usecase

import androidx.paging.PagingData
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.ChatItemModel
import com.tordero.android.messenger.domain.repository.MessengerRepository
import kotlinx.coroutines.flow.Flow

class GetChatMessagesUseCase(
    private val messengerRepository: MessengerRepository
) {

    operator fun invoke(chatId: Long, chatType: ChatType): Flow<PagingData<ChatItemModel>> {
        return messengerRepository.getChatMessagesFlow(
            chatId = chatId,
            chatType = chatType
        )
    }

}
