/*
 * Edits a sent message, identified by its remote id, in the given chat.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.repository.MessengerRepository

class EditMessageUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        chatInfo: SimpleChatInfo,
        messageRemoteId: Long,
        newMessageText: String?
    ) {
        // Positional arguments must stay in editMessage's order, and a null newMessageText is
        // forwarded as null.
        messengerRepository.editMessage(
            chatInfo,
            messageRemoteId,
            newMessageText
        )
    }

}
