/*
 * Clears one chat by forwarding its id and type to clearChat. Any MessengerWsException raised
 * there reaches the caller unchanged, and @Throws keeps it visible to Java.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.error.MessengerWsException
import com.tordero.android.messenger.domain.repository.MessengerRepository

class ClearChatUseCase(
    private val messengerRepository: MessengerRepository
) {

    @Throws(MessengerWsException::class)
    suspend operator fun invoke(
        id: Long,
        type: ChatType,
    ) {
        messengerRepository.clearChat(
            chatId = id,
            chatType = type
        )
    }

}
