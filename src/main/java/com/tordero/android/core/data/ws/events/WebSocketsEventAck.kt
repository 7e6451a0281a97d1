/*
 * Callback that receives an acknowledgment payload whose runtime class is given by dataClass.
 */
package com.tordero.android.core.data.ws.events

import kotlin.reflect.KClass

interface WebSocketsEventAck<out AckData: Any> {
    val dataClass: KClass<@UnsafeVariance AckData>

    fun call(data: @UnsafeVariance AckData)
}
