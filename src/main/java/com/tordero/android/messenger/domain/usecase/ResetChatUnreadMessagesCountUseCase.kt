/*
 * Resets a chat's unread-message count through the repository. invoke is not suspend, so it can
 * run outside a coroutine.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.repository.MessengerRepository

class ResetChatUnreadMessagesCountUseCase(
    private val messengerRepository: MessengerRepository
) {

    operator fun invoke(chat: SimpleChatInfo) {
        messengerRepository.resetUnreadMessagesCount(chat)
    }

}
