/*
 * Deletes chosen messages of one chat by forwarding both id lists and the deleteForAll flag to
 * deleteMessages.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.repository.MessengerRepository

class DeleteChatMessagesUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        chatId: Long,
        chatType: ChatType,
        localIds: List<Long>,
        remoteIds: List<Long>,
        deleteForAll: Boolean,
    ) {
        // Arguments go positionally, so their order must match deleteMessages. Swapping localIds
        // and remoteIds, both List<Long>, would still compile.
        messengerRepository.deleteMessages(
            chatId,
            chatType,
            localIds,
            remoteIds,
            deleteForAll
        )
    }

}
