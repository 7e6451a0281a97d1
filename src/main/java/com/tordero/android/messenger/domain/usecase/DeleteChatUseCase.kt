/*
 * Deletes a whole chat: it accepts a full ChatModel but passes only its id and type to deleteChat.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.domain.repository.MessengerRepository

class DeleteChatUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        chat: ChatModel
    ) {
        messengerRepository.deleteChat(
            chatId = chat.id,
            chatType = chat.type
        )
    }

}
