/*
 * Adapts a typed acknowledgement to the Socket.IO Ack callback by converting its JSON payload with
 * Gson into the data class that the wrapped ack declares.
 */
package com.tordero.android.core.data.ws.internal

import com.google.gson.Gson
import com.tordero.android.core.data.ws.events.WebSocketsEventAck

import io.socket.client.Ack

import org.json.JSONObject

internal class WebSocketsEventAckWrapper<AckData : Any>(
    private val gson: Gson,
    private val wrappedAck: WebSocketsEventAck<AckData>,
) : Ack {
    override fun call(vararg args: Any) {
        // The call is silently ignored if there are no arguments or the first one is not a
        // JSONObject.
        val data = args.firstOrNull() as? JSONObject ?: return
        val transformedData = gson.fromJson(data.toString(), wrappedAck.dataClass.java)

        wrappedAck.call(transformedData!!)
    }
}
