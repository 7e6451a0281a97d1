/*
 * Receives websocket events that delete several messages of one chat. It forwards the ids and the
 * chat identity to the repository's delete handling.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.core.data.ws.handler.AbstractWebSocketsInboundEvenHandler
import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser
import com.tordero.android.messenger.data.ws.DeleteMultipleChatMessagesWsInboundEventData

/**
 * Handler for events deleting multiple messages of a chat
 */
internal class MultipleMessagesDeleteEventHandler(
    private val repository: MessengerRepositoryImpl,
    dataParser: WebSocketInboundEventDataParser.GsonParser<DeleteMultipleChatMessagesWsInboundEventData>
) : AbstractWebSocketsInboundEvenHandler<DeleteMultipleChatMessagesWsInboundEventData>(dataParser) {

    override fun handle(data: DeleteMultipleChatMessagesWsInboundEventData) {
        // Only remote message ids come from the event, so the repository gets no local ids here.
        // It cannot match rows that exist only locally.
        repository.handleMessagesDeleteEvent(
            remoteIds = data.messageIds,
            chatId = data.chatId,
            chatType = data.chatType
        )
    }
}
