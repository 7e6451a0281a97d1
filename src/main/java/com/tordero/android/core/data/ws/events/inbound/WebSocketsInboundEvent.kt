/*
 * Sealed marker for events that hold no payload value, only a name and type.
 */
package com.tordero.android.core.data.ws.events.inbound

import com.tordero.android.core.data.ws.events.WebSocketsEvent

sealed interface WebSocketsInboundEvent<out Data>: WebSocketsEvent<Data>
