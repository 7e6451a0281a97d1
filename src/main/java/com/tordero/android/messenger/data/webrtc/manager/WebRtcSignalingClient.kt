/*
 * Sends and receives WebRTC call signaling over a shared WebSockets connection. The outbound
 * methods wrap SDP, ICE and call-control data into outbound events and turn numeric user ids into
 * strings. The initiate and confirm events also carry the stored access token. Only call
 * initiation waits for a server acknowledgement; the other sends emit and return. Inbound, initWs
 * registers one Gson-parsed handler per event type, each forwarding to an abstract hook, then
 * connects and joins, so a subclass must call it before any inbound signaling reaches its hooks.
 */
package com.tordero.android.messenger.data.webrtc.manager

import com.google.gson.Gson
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.data.ws.events.WebSocketsEventAck
import com.tordero.android.core.data.ws.events.inbound.WebSocketsInboundEvents
import com.tordero.android.core.data.ws.events.outbound.WebSocketsOutboundEvents
import com.tordero.android.core.data.ws.handler.AbstractWebSocketsInboundEvenHandler
import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser
import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.WebRtcIceCandidateModel
import com.tordero.android.messenger.data.webrtc.model.WebRtcSdpModel
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import io.getstream.log.taggedLogger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Subclasses implement the six inbound hooks and decide when initWs runs; the Gson instance,
 * socket manager and auth repository are protected so subclasses share the same instances.
 */
abstract class WebRtcSignalingClient(
    protected val gson: Gson,
    protected val wsManager: WebSocketsManager,
    protected val localAuthRepository: LocalAuthRepository,
) {

    private val logger by taggedLogger("[WebRTC] WebRtcSignalingClient")

    protected abstract fun handleInboundInitiateCallEvent(event: WebRtcWsEventModels.InboundCallInitiate)

    protected abstract fun handleInboundInitiateCallConfirmationEvent(event: WebRtcWsEventModels.InboundCallInitiateConfirmation)

    protected abstract fun handleOfferEvent(event: WebRtcWsEventModels.Offer)

    protected abstract fun handleAnswerEvent(event: WebRtcWsEventModels.Answer)

    protected abstract fun handleIceCandidateEvent(event: WebRtcWsEventModels.IceCandidate)

    protected abstract fun handleCallEndEvent(event: WebRtcWsEventModels.CallEnd)

    /**
     * Reads the local user id and token, emits the call-initiate event, and resumes only when the
     * ack callback delivers a CallInitiateAck. If no ack comes, the caller stays suspended until
     * its coroutine is cancelled. For example, receiverId 42 is sent as "42" and is returned
     * unchanged in CallIds.
     */
    suspend fun sendInitiateCallRequest(receiverId: Long, isVideoCall: Boolean): CallIds {
        logger.d { "sendInitiateCallRequest() receiverUserId=${receiverId}" }
        val callerId = localAuthRepository.getUserId().toLong()

        val accessToken = localAuthRepository.requireAccessToken()
        val sendEvent = WebRtcWsEventModels.OutboundCallInitiate(
            accessToken,
            receiverId.toString(),
            isVideoCall
        )

        // Suspends until the server acknowledges the call with its id
        val ack = suspendCancellableCoroutine { continuation ->
            wsManager.emit(WebSocketsOutboundEvents.WebRtcCallInitiate(sendEvent),
                object :
                    WebSocketsEventAck<WebRtcWsEventModels.CallInitiateAck> {
                    // The ack object declares its payload type as a KClass next to the callback
                    // that receives that payload.
                    override val dataClass = WebRtcWsEventModels.CallInitiateAck::class
                    override fun call(data: WebRtcWsEventModels.CallInitiateAck) {
                        logger.d { "sendInitiateCallRequest() ack=$data" }
                        // Resuming here hands the ack back as the value of
                        // suspendCancellableCoroutine, which ends the suspension in
                        // sendInitiateCallRequest.
                        continuation.resume(data)
                    }
                })
        }
        // Only callId comes from the server; callerId and receiverId are the local values read or
        // passed in above.
        return CallIds(ack.callId, callerId, receiverId)
    }

    /**
     * Accepting side of call setup: echoes the server's callId and the caller's id back with the
     * token. Unlike sendInitiateCallRequest, it does not wait for any acknowledgement.
     */
    fun sendInitiateCallConfirmation(callId: String, callerId: Long) {
        logger.d { "sendInitiateCallConfirmation() callId=$callId, callerId=$callerId" }

        val accessToken = localAuthRepository.requireAccessToken()
        val sendEvent =
            WebRtcWsEventModels.OutboundCallInitiateConfirmation(
                callId,
                callerId.toString(),
                accessToken,
                true
            )
        // Emitted without an ack object, so any server reply arrives only through the inbound
        // handlers.
        wsManager.emit(WebSocketsOutboundEvents.WebRtcCallInitiateConfirm(sendEvent))
    }

    /**
     * The same Offer model type is used outbound here and parsed inbound in initWs; receiverId
     * addresses the remote peer and is sent as a string.
     */
    fun sendOffer(offerSdpModel: WebRtcSdpModel, receiverId: Long) {
        val wsEvent = WebRtcWsEventModels.Offer(
            offerSdpModel,
            receiverId.toString()
        )
        wsManager.emit(WebSocketsOutboundEvents.WebRtcOffer(wsEvent))
    }

    /**
     * The answer is addressed back to the caller, so callerId, not the local id, goes into the
     * event.
     */
    fun sendAnswer(answerSdpModel: WebRtcSdpModel, callerId: Long) {
        val wsEvent = WebRtcWsEventModels.Answer(answerSdpModel, callerId.toString())
        wsManager.emit(WebSocketsOutboundEvents.WebRtcAnswer(wsEvent))
    }

    /**
     * Called once per local ICE candidate; each candidate becomes its own event for the same
     * receiverId.
     */
    fun sendIceCandidate(iceModel: WebRtcIceCandidateModel, receiverId: Long) {
        val wsEvent = WebRtcWsEventModels.IceCandidate(iceModel, receiverId.toString())
        wsManager.emit(WebSocketsOutboundEvents.WebRtcIceCandidate(wsEvent))
    }

    /**
     * Builds the end event from a CallIds, such as the one sendInitiateCallRequest returns, and
     * passes callStatus through unchanged. Both user ids are sent as strings.
     */
    fun sendCallEnd(callIds: CallIds, callStatus: String) {
        val wsEvent = WebRtcWsEventModels.CallEnd(
            callStatus,
            callIds.callerId.toString(),
            callIds.receiverId.toString(),
            callIds.callId
        )
        wsManager.emit(WebSocketsOutboundEvents.WebRtcCallEnd(wsEvent))
    }

    /**
     * Handlers are added before connect() so that events arriving right after the connection opens
     * already have a parser and a hook.
     */
    protected fun initWs() {

        wsManager.addEventHandler(
            WebSocketsInboundEvents.WebRtcCallInitiate,
            object :
                AbstractWebSocketsInboundEvenHandler<WebRtcWsEventModels.InboundCallInitiate>(
                    parser = WebSocketInboundEventDataParser.GsonParser(
                        gson,
                        WebRtcWsEventModels.InboundCallInitiate::class
                    )
                ) {
                // Each handler receives data already parsed by its GsonParser into the matching
                // model class and does nothing but forward it to the subclass hook.
                override fun handle(data: WebRtcWsEventModels.InboundCallInitiate) {
                    handleInboundInitiateCallEvent(data)
                }
            }
        )

        wsManager.addEventHandler(
            WebSocketsInboundEvents.WebRtcCallInitiateConfirm,
            object :
                AbstractWebSocketsInboundEvenHandler<WebRtcWsEventModels.InboundCallInitiateConfirmation>(
                    parser = WebSocketInboundEventDataParser.GsonParser(
                        gson,
                        WebRtcWsEventModels.InboundCallInitiateConfirmation::class
                    )
                ) {
                override fun handle(data: WebRtcWsEventModels.InboundCallInitiateConfirmation) {
                    handleInboundInitiateCallConfirmationEvent(data)
                }
            }
        )

        wsManager.addEventHandler(
            WebSocketsInboundEvents.WebRtcOffer,
            object :
                AbstractWebSocketsInboundEvenHandler<WebRtcWsEventModels.Offer>(
                    parser = WebSocketInboundEventDataParser.GsonParser(
                        gson,
                        WebRtcWsEventModels.Offer::class
                    )
                ) {
                override fun handle(data: WebRtcWsEventModels.Offer) {
                    handleOfferEvent(data)
                }
            }
        )

        wsManager.addEventHandler(
            WebSocketsInboundEvents.WebRtcAnswer,
            object :
                AbstractWebSocketsInboundEvenHandler<WebRtcWsEventModels.Answer>(
                    parser = WebSocketInboundEventDataParser.GsonParser(
                        gson,
                        WebRtcWsEventModels.Answer::class
                    )
                ) {
                override fun handle(data: WebRtcWsEventModels.Answer) {
                    handleAnswerEvent(data)
                }
            }
        )

        wsManager.addEventHandler(
            WebSocketsInboundEvents.WebRtcIceCandidate,
            object :
                AbstractWebSocketsInboundEvenHandler<WebRtcWsEventModels.IceCandidate>(
                    parser = WebSocketInboundEventDataParser.GsonParser(
                        gson,
                        WebRtcWsEventModels.IceCandidate::class
                    )
                ) {
                override fun handle(data: WebRtcWsEventModels.IceCandidate) {
                    handleIceCandidateEvent(data)
                }
            }
        )

        wsManager.addEventHandler(
            WebSocketsInboundEvents.WebRtcCallEnd,
            object :
                AbstractWebSocketsInboundEvenHandler<WebRtcWsEventModels.CallEnd>(
                    parser = WebSocketInboundEventDataParser.GsonParser(
                        gson,
                        WebRtcWsEventModels.CallEnd::class
                    )
                ) {
                override fun handle(data: WebRtcWsEventModels.CallEnd) {
                    handleCallEndEvent(data)
                }
            }
        )

        // The socket is connected only after all six handlers are registered.
        wsManager.connect()
        // The join event is emitted last, after connect has been called.
        wsManager.emitJoinEvent()
    }
}
