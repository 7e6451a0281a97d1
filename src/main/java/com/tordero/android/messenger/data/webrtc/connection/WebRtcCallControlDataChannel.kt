/*
 * Wraps a negotiated WebRTC data channel that carries call control messages as UTF-8 JSON text.
 * initialize() creates the channel on a peer connection. It also registers a callback that passes
 * state changes and decoded text messages to the Observer. send() serializes a message with Gson
 * and writes it as a text buffer. send() throws until initialize() has run, and throws again once
 * dispose() has cleared the channel.
 */
package com.tordero.android.messenger.data.webrtc.connection

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tordero.android.messenger.data.webrtc.model.CallControlDataChannelMessage
import com.tordero.android.messenger.data.webrtc.utils.stringify
import io.getstream.log.taggedLogger
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlin.LazyThreadSafetyMode
import org.koin.java.KoinJavaComponent
import org.webrtc.DataChannel
import org.webrtc.PeerConnection

/**
 * Negotiated data channel used to exchange call control messages
 */
class WebRtcCallControlDataChannel(
    private val observer: Observer,
) {

    private val logger by taggedLogger()
    /**
     * Gson is taken from Koin on first use, so Koin needs a Gson binding before the first message
     * is sent or received; the synchronized lazy lets the channel callback and send() callers
     * share one instance.
     */
    private val gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<Gson>(Gson::class.java)
    }
    private var channel: DataChannel? = null

    fun initialize(connection: PeerConnection) {
        logger.d { "initialize()" }
        val channel: DataChannel =
            connection.createDataChannel(NAME, DataChannel.Init().apply {
                id = ID
                negotiated = true
            })
        channel.registerObserver(object : DataChannel.Observer {
            override fun onBufferedAmountChange(previousAmount: Long) {
                logger.d { "onBufferedAmountChange() ${channel.stringify()}" }
            }

            override fun onStateChange() {
                logger.d { "onStateChange() ${channel.stringify()}" }
                observer.onNewState(channel.state())
            }

            override fun onMessage(buffer: DataChannel.Buffer?) {
                // Null and binary buffers are only logged and then dropped, and the observer is
                // not called for them.
                if (buffer == null || buffer.binary) {
                    // Text messages only
                    logger.d { "onMessage() ${channel.stringify()}, buffer=$buffer" }
                } else {
                    logger.d { "onMessage() ${channel.stringify()}" }
                    handleChannelMessage(buffer)
                }
            }
        })
        this.channel = channel
    }

    private fun handleChannelMessage(buffer: DataChannel.Buffer) {
        try {
            val b: ByteBuffer = buffer.data
            val bytes = ByteArray(b.capacity())
            b[bytes]
            val json = String(bytes, StandardCharsets.UTF_8)
            val message = gson.fromJson<CallControlDataChannelMessage>(json, CallControlDataChannelMessage::class.java)
            observer.onMessage(message)
        } catch (e: JsonSyntaxException) {
            logger.e(e) { "Error parsing data channel json message" }
        }
    }

    fun dispose() {
        channel?.dispose()
        channel = null
    }

    fun send(message: CallControlDataChannelMessage) {
        logger.d { "send() message=$message" }
        // Fails with IllegalStateException before initialize() or after dispose().
        assertInitialized()
        val json = gson.toJson(message)
        logger.d { "send() json=$json" }
        val bytes = json.toByteArray()
        val byteBuffer: ByteBuffer = ByteBuffer.wrap(bytes)
        // The false flag marks the buffer as text, which is the only kind the receiving callback
        // above decodes.
        channel?.send(
            DataChannel.Buffer(
                byteBuffer,
                false,
            ),
        )
    }

    private fun assertInitialized() {
        if (channel == null) throw IllegalStateException("initialize() must be called first")
    }

    interface Observer {
        fun onMessage(message: CallControlDataChannelMessage)
        fun onNewState(state: DataChannel.State)
    }

    companion object {
        private const val NAME = "videoControlChannel"
        private const val ID: Int = 0
    }
}
