/*
 * Handles a websocket event that deletes one chat message by wrapping its id in a single-element
 * list and handing it, with chat id and type, to the repository's multi-message delete handler.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.core.data.ws.handler.AbstractWebSocketsInboundEvenHandler
import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser
import com.tordero.android.messenger.data.ws.DeleteChatMessageWsInboundEventData

/**
 * The Gson parser goes to the base class, so this class only sees decoded event data.
 */
internal class SingleMessageDeleteEventHandler(
    private val repository: MessengerRepositoryImpl,
    parser: WebSocketInboundEventDataParser.GsonParser<DeleteChatMessageWsInboundEventData>
) : AbstractWebSocketsInboundEvenHandler<DeleteChatMessageWsInboundEventData>(parser) {

    override fun handle(data: DeleteChatMessageWsInboundEventData) {
        repository.handleMessagesDeleteEvent(listOf(data.messageId), data.chatId, data.chatType)
    }
}
