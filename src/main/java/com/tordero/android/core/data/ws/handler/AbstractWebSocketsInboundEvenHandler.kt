/*
 * Base listener that parses raw socket event arguments with the injected parser and passes the
 * typed result to handle.
 */
package com.tordero.android.core.data.ws.handler

import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser

abstract class AbstractWebSocketsInboundEvenHandler<Data>(
    private val parser: WebSocketInboundEventDataParser<Data>,
) : WebSocketsInboundEventHandler<Data> {
    /**
     * Final, so every incoming event goes through the parser before handle runs.
     */
    final override fun call(vararg args: Any) {
        handle(parser.parse(args))
    }
}
