/*
 * Fetches one page of chats by passing page and searchQuery positionally to getChats. A null query
 * is forwarded unchanged.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.domain.repository.MessengerRepository

class GetChatsUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        page: Int,
        searchQuery: String?
    ): List<ChatModel> {
        return messengerRepository.getChats(
            page,
            searchQuery
        )
    }

}
