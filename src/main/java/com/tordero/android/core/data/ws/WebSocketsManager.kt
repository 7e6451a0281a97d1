/*
 * Keeps one Socket.IO client for the app and routes events through it. The socket is created
 * lazily under `socketLock`: its query carries the hash from `LocalAuthRepository`, and it gets
 * logging and reconnect handlers. Outbound events are turned into JSON with Gson and sent from a
 * coroutine on the IO dispatcher. An ack can come back as a callback or as the result of a
 * suspending call. Each connect sends a join event carrying the access token. `cleanUp`
 * disconnects the socket, drops it and resets the join flag, so the next call builds a new socket.
 */
package com.tordero.android.core.data.ws

import androidx.lifecycle.DefaultLifecycleObserver

import com.google.gson.Gson
import com.tordero.android.core.data.network.ServerConfig
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.ws.events.WebSocketsEventAck
import com.tordero.android.core.data.ws.events.inbound.WebSocketsInboundEvent
import com.tordero.android.core.data.ws.events.outbound.WebSocketsOutboundEvent
import com.tordero.android.core.data.ws.events.outbound.WebSocketsOutboundEvents
import com.tordero.android.core.data.ws.handler.WebSocketsInboundEventHandler
import com.tordero.android.core.data.ws.internal.WebSocketsEventAckWrapper
import com.tordero.android.core.data.ws.model.JoinEventNetModel
import com.tordero.android.core.domain.di.injectIoDispatcher

import io.getstream.log.taggedLogger
import io.socket.client.IO
import io.socket.client.Socket

import java.net.URI
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import org.json.JSONObject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WebSocketsManager(
    private val localAuthRepository: LocalAuthRepository,
    private val httpClient: OkHttpClient,
    private val gson: Gson
) : DefaultLifecycleObserver {

    private var socket: Socket? = null

    private val logger by taggedLogger()

    private val wsTransport = arrayOf("websocket")
    private val wsUri = URI(ServerConfig.serverUrl)

    private val socketLock = Any()

    /**
     * True once a join has been sent for the current socket; only `cleanUp` sets it back to false.
     */
    private val joinEmitted = AtomicBoolean(false)

    private val ioDispatcher by injectIoDispatcher()
    private val coroutineScope =
        CoroutineScope(SupervisorJob() + ioDispatcher)

    init {
        // These are global `IO` defaults, so every socket created after this, here or elsewhere,
        // uses `httpClient` for polling and WebSocket calls.
        setDefaultHttpFactories()
    }

    fun connect() {
        if(ensureSocket().connected()) return

        ensureSocket().connect()
    }

    fun emitJoinEvent(force: Boolean = false) {
        synchronized(socketLock) {
            // `compareAndSet` runs before `force` is checked, so a forced call also marks the join
            // as sent, and an unforced call only gets through once per socket.
            if(joinEmitted.compareAndSet(false, true) || force) {
                val accessToken = localAuthRepository.getAccessToken() ?: return
                val data = JoinEventNetModel(
                    userToken = accessToken
                )
                emit(
                    WebSocketsOutboundEvents.Join(
                        data = data
                    )
                )
            }
        }
    }

    fun <Data> emit(event: WebSocketsOutboundEvent<Data>) {
        // Returns at once; the send happens later on the IO scope. `JSONObject` needs `event.data`
        // to serialize to a JSON object. Any other shape throws inside the coroutine, and the
        // `SupervisorJob` keeps that failure from cancelling other sends.
        coroutineScope.launch {
            ensureSocket().emit(
                event.name,
                JSONObject(gson.toJson(event.data))
            )
        }
    }

    fun <Data, AckData : Any> emit(
        event: WebSocketsOutboundEvent<Data>,
        ack: WebSocketsEventAck<AckData>
    ) {
        coroutineScope.launch {
            ensureSocket().emit(
                event.name,
                JSONObject(gson.toJson(event.data)),
                WebSocketsEventAckWrapper(gson, ack)
            )
        }
    }

    suspend fun <Data, AckData: Any> emit(
        event: WebSocketsOutboundEvent<Data>,
        ackDataClass: KClass<AckData>
    ): AckData {
        // Resumes only when the server's ack reaches `call`. If no ack ever arrives, the caller
        // stays suspended.
        return suspendCoroutine { continuation ->
            emit(
                event = event,
                ack = object : WebSocketsEventAck<AckData> {
                    override val dataClass get() = ackDataClass
                    override fun call(data: AckData) {
                        continuation.resume(data)
                    }
                }
            )
        }
    }

    fun <Data> addEventHandler(
        event: WebSocketsInboundEvent<Data>,
        handler: WebSocketsInboundEventHandler<Data>
    ) {
        ensureSocket().on(
            event.name,
            handler
        )
    }

    fun <Data> addEventHandlerIfNotExists(
        event: WebSocketsInboundEvent<Data>,
        handler: WebSocketsInboundEventHandler<Data>
    ) {
        // `hasListeners` checks the event name, not this handler. Any handler already on the
        // event, even a different one, stops this one from being added.
        if(ensureSocket().hasListeners(event.name)) return

        addEventHandler(
            event = event,
            handler = handler
        )
    }

    fun removeEventHandler(
        event: WebSocketsInboundEvent<*>,
        handler: WebSocketsInboundEventHandler<*>
    ) {
        ensureSocket().off(
            event.name,
            handler
        )
    }

    fun removeAllEventHandlersForEvent(
        event: WebSocketsInboundEvent<*>
    ) {
        ensureSocket().off(event.name)
    }

    fun cleanUp() {
        synchronized(socketLock) {
            ensureSocket().disconnect()
            // `off()` with no arguments also removes the default connect and log handlers. The
            // next socket gets them again from `createSocket`.
            ensureSocket().off()
            socket = null
            joinEmitted.set(false)
        }
    }

    private fun createSocket(): Socket {
        val hash = localAuthRepository.getWebSocketHash()

        val opts = IO.Options().apply {
            // The hash is read only when the socket is created. A new hash is used only after
            // `cleanUp` lets a fresh socket be built.
            query = "hash=$hash"
            reconnection = true
            transports = wsTransport
        }

        val socket = IO.socket(
            wsUri,
            opts
        )
        setupDefaultEventHandlers(socket)

        return socket
    }

    private fun ensureSocket(): Socket {
        // The field is copied into a local first. Then, inside the lock, it is read again, so two
        // threads that both see null still create only one socket.
        var socket = socket

        if(socket == null) {
            synchronized(socketLock) {
                socket = this.socket
                if(socket == null) {
                    socket = createSocket()
                    this.socket = socket
                }
            }
        }

        // Both branches leave `socket` non-null, so this assertion cannot throw.
        return socket!!
    }

    private fun setupDefaultEventHandlers(socket: Socket) {
        socket.on(Socket.EVENT_CONNECT_ERROR) {
            logger.e { "on(connect_error) id=${socket.id()}; args=${Arrays.toString(it)}" }

            // Calls `connect` again straight after a connect error, on top of the library's own
            // retries enabled by `reconnection = true`.
            socket.connect()
        }

        socket.on(Socket.EVENT_CONNECT) {
            logger.e { "on(connect) id=${socket.id()}; args=${Arrays.toString(it)}" }

            // Forced so that every connect and reconnect sends the join again, even though the
            // flag is already set.
            emitJoinEvent(true)
        }

        socket.on(Socket.EVENT_DISCONNECT) {
            logger.e { "on(disconnect) id=${socket.id()}; args=${Arrays.toString(it)}" }
        }

        socket.on("reconnecting") {
            logger.e { "on(reconnecting) id=${socket.id()}; args=${Arrays.toString(it)}" }
        }
    }

    private fun setDefaultHttpFactories() {
        IO.setDefaultOkHttpCallFactory(httpClient)
        IO.setDefaultOkHttpWebSocketFactory(httpClient)
    }
}
