/*
 * Receives websocket events whose payload the injected Gson parser turns into a chat model. Each
 * one is passed straight to the repository's inbound-message handling.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.core.data.ws.handler.AbstractWebSocketsInboundEvenHandler
import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser
import com.tordero.android.messenger.data.api.model.ChatNetModel

/**
 * Handler for incoming messages from another party
 */
internal class InboundMessageEventHandler(
    private val repository: MessengerRepositoryImpl,
    dataParser: WebSocketInboundEventDataParser.GsonParser<ChatNetModel>
) : AbstractWebSocketsInboundEvenHandler<ChatNetModel>(dataParser) {

    /**
     * Does no work of its own; storage and any updates happen in the repository.
     */
    override fun handle(data: ChatNetModel) {
        repository.handleInboundMessage(data)
    }
}
