/*
 * Common WebSocket event contract: a wire name, with the payload type carried as a type parameter.
 */
package com.tordero.android.core.data.ws.events

interface WebSocketsEvent<out Data> {
    val name: String
}
