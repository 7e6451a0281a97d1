/*
 * Hands out the repository's chatsUpdatesFlow of ChatUpdateAction events for callers to collect.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.repository.MessengerRepository
import kotlinx.coroutines.flow.Flow

class GetChatsUpdatesUseCase(
    private val messengerRepository: MessengerRepository
) {

    operator fun invoke(): Flow<MessengerRepository.ChatUpdateAction> {
        return messengerRepository.chatsUpdatesFlow
    }

}
