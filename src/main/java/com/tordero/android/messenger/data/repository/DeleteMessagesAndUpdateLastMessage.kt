/*
 * Deletes chat messages on the IO dispatcher. First, messages that have server ids are deleted
 * over the websocket, and the call waits for the acknowledgement. Then both local and remote ids
 * are removed from the database, and the chat's last message is recomputed. A non-200
 * acknowledgement throws before the database is touched, so local rows survive a failed server
 * delete.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.core.data.ws.events.outbound.WebSocketsOutboundEvents
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.ws.DeleteChatMessagesWsOutboundEventData
import com.tordero.android.messenger.data.ws.MessengerWsAckData
import com.tordero.android.messenger.domain.error.MessengerWsDeleteMessagesException
import kotlinx.coroutines.withContext

internal suspend fun MessengerRepositoryImpl.deleteMessagesAndUpdateLastMessage(
    messagesIdsRemote: List<Long>,
    chatId: Long,
    chatType: ChatType,
    currentUserToken: String,
    deleteForAll: Boolean,
    messagesIdsLocal: List<Long>
): Unit = withContext(ioDispatcher) {
    // Only messages that already have server ids are deleted over the socket
    if (messagesIdsRemote.isNotEmpty()) {
        val result = wsManager.emit(
            WebSocketsOutboundEvents.DeleteChatMessages(
                DeleteChatMessagesWsOutboundEventData(
                    chatId = chatId.toString(),
                    chatType = with(ChatType) { chatType.typeString() },
                    authorToken = currentUserToken,
                    messageIds = messagesIdsRemote,
                    deleteForAll = deleteForAll
                )
            ),
            MessengerWsAckData::class
        )
        logger.d { "deleteMessages() ack=$result" }
        // Any status other than 200, for example 403, throws here and skips the local deletion and
        // the last-message update.
        if (result.status != 200) {
            throw MessengerWsDeleteMessagesException(
                result.status,
                "Failed to delete messages: ${result.message} (${result.status}"
            )
        }
    }
    // Also reached when there are no remote ids, so messages stored only locally are deleted
    // without a network call.
    messagesDao.deleteMessages(
        localIds = messagesIdsLocal,
        remoteIds = messagesIdsRemote,
        chatId = chatId,
        chatType = chatType
    )
    // Runs after the delete so the last message is taken from the rows that remain.
    updateChatLastMessage(chatId, chatType)
}
