/*
 * Receives websocket message-edit events parsed into a chat model by the Gson parser. Each one is
 * forwarded unchanged to the repository's edit handling.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.core.data.ws.handler.AbstractWebSocketsInboundEvenHandler
import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser
import com.tordero.android.messenger.data.api.model.ChatNetModel

/**
 * Handler for message edit events
 */
internal class MessageEditEventHandler(
    private val repository: MessengerRepositoryImpl,
    dataParser: WebSocketInboundEventDataParser.GsonParser<ChatNetModel>
) : AbstractWebSocketsInboundEvenHandler<ChatNetModel>(dataParser) {

    override fun handle(data: ChatNetModel) {
        repository.handleMessageEditEvent(data)
    }
}
