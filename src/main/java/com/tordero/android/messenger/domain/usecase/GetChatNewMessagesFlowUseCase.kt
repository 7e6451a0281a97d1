/*
 * Hands out the repository's Flow of ChatModel new-message events. Each invoke reads the property
 * again instead of keeping its own copy.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.domain.repository.MessengerRepository
import kotlinx.coroutines.flow.Flow

class GetChatNewMessagesFlowUseCase(
    private val messengerRepository: MessengerRepository
) {

    operator fun invoke(): Flow<ChatModel> {
        return messengerRepository.chatNewMessagesFlow
    }

}
