/*
 * Sealed event type that carries its payload in data alongside the name.
 */
package com.tordero.android.core.data.ws.events.outbound

import com.tordero.android.core.data.ws.events.WebSocketsEvent

sealed interface WebSocketsOutboundEvent<out Data> : WebSocketsEvent<Data> {
    val data: @UnsafeVariance Data
}
