/*
 * A Socket.IO event listener that also receives parsed data through handle.
 */
package com.tordero.android.core.data.ws.handler

import io.socket.emitter.Emitter

interface WebSocketsInboundEventHandler<Data> : Emitter.Listener {
    fun handle(data: Data)
}
