/*
 * Handles call events while no call is connected: it starts outgoing calls and carries an incoming
 * call from the server's initiate event through ringing to answering. Each handler takes the
 * current WebRtcServiceState and returns a new copy, and the processor field of that copy names
 * the processor that gets the next event. An incoming call goes through
 * handlePreInitiateIncomingCall, then handleInitiateIncomingCall to CallPreActive (at once, or
 * after handleTelecomApprove), then handleAcceptIncomingCall to CallActive. The remote offer may
 * come before or after the answer, so it is held in remoteOffer until both are present. ICE
 * signaling goes to a shared delegate.
 */
package com.tordero.android.messenger.data.webrtc.state.processor

import com.tordero.android.messenger.data.webrtc.manager.WebRtcInteractor
import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.CallInfo
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.model.WebRtcInboundCallInitiateEvent
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.webrtc.state.CallVideoState
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState.CallState
import com.tordero.android.messenger.data.webrtc.state.WebRtcStateProcessor
import com.tordero.android.messenger.data.webrtc.state.delegate.SignalingDelegateStateProcessor
import io.getstream.log.TaggedLogger
import io.getstream.log.taggedLogger
import org.webrtc.IceCandidate

/**
 * The state with no call, and an incoming call until it is answered: an outgoing call moves on to
 * [OutgoingCallStateProcessor], an answered incoming call to [ActiveCallStateProcessor].
 */
class IdleStateProcessor(
    webRtcInteractor: WebRtcInteractor
) : WebRtcStateProcessor(webRtcInteractor) {

    /**
     * The tagged logger is created lazily and read through the logger property that the base class
     * declares.
     */
    private val loggerDelegate = taggedLogger()
    override val logger: TaggedLogger
        get() = loggerDelegate.value

    /**
     * Handles ICE candidates for this processor; the string is passed to it as its label.
     */
    private val signalingDelegate =
        SignalingDelegateStateProcessor("IdleStateProcessor", webRtcInteractor)

    /**
     * Refuses a second call while any session exists. No session is created here: the returned
     * state holds the call type, the peer and CallInitiating, and passes later events to
     * OutgoingCallStateProcessor.
     */
    override suspend fun handlePreInitiateOutgoingCall(
        currentState: WebRtcServiceState,
        remotePeer: RemotePeerInfo,
        isVideoCall: Boolean
    ): WebRtcServiceState {
        logger.d { "handlePreInitiateOutgoingCall() remotePeer=$remotePeer; isVideoCall=$isVideoCall" }
        if (currentState.session != null) {
            logger.i { "handlePreInitiateOutgoingCall() a call is already in progress, skipping." }
            return currentState
        }
        // With Telecom the call starts once the connection service approves it.
        val isWaitingForTelecom = webRtcInteractor.isTelecomSupported() &&
                webRtcInteractor.placeTelecomOutgoingCall(remotePeer, isVideoCall)
        // isWaitingForTelecom is true only when Telecom is supported and placeTelecomOutgoingCall
        // returns true; because of &&, placeTelecomOutgoingCall is not called at all where Telecom
        // is unsupported.
        return currentState.copy(
            processor = OutgoingCallStateProcessor(webRtcInteractor),
            callInfo = CallInfo(CallInfo.CallType.Outgoing, isVideoCall),
            callState = CallState.CallInitiating,
            remotePeer = remotePeer,
            callSetupState = WebRtcServiceState.CallSetupState(isWaitingForTelecom = isWaitingForTelecom),
        )
    }

    /**
     * A busy device rejects a different call but ignores a repeat of the same callId. For example,
     * with call 7 ringing, an event for call 8 gets a REJECTED call end, while a second event for
     * call 7 returns the state unchanged.
     */
    override suspend fun handlePreInitiateIncomingCall(
        currentState: WebRtcServiceState,
        event: WebRtcInboundCallInitiateEvent
    ): WebRtcServiceState {
        logger.d { "handlePreInitiateIncomingCall() event=$event" }
        // Built before the busy check because the rejection needs the new call's ids.
        val callIds = CallIds(callId = event.callId, callerId = event.callerId, receiverId = event.receiverId)
        if (currentState.session != null) {
            // Already ringing for another call: this one is busy.
            if (currentState.session.callIds.callId != event.callId) {
                webRtcInteractor.sendCallEnd(callIds, WebRtcWsEventModels.CallEnd.CALL_STATUS_REJECTED)
            }
            return currentState
        }
        val remotePeer = RemotePeerInfo(id = event.callerId, name = event.callerFullName, image = event.callerAvatar)
        val callInfo = CallInfo(CallInfo.CallType.Incoming, event.isVideoCall)
        // The session is created before the confirmation is sent, so it exists when the caller's
        // offer arrives; handleRemoteOffer drops any offer that comes without a session.
        val session = webRtcInteractor.createWebRtcSession(callIds, callInfo)
        // The caller sends its offer once it knows the call reached this device.
        webRtcInteractor.sendInitiateCallConfirmation(event.callId, event.callerId)
        // addTelecomIncomingCall is called only where Telecom is supported, the same short-circuit
        // as for outgoing calls.
        val isWaitingForTelecom = webRtcInteractor.isTelecomSupported() &&
                webRtcInteractor.addTelecomIncomingCall(remotePeer, event.isVideoCall)
        val state = currentState.copy(
            session = session,
            callInfo = callInfo,
            callState = CallState.CallInitiating,
            remotePeer = remotePeer,
            callSetupState = WebRtcServiceState.CallSetupState(isWaitingForTelecom = isWaitingForTelecom),
        )
        // If Telecom took the call, the state waits in CallInitiating until handleTelecomApprove
        // runs; otherwise ringing starts at once.
        return if (isWaitingForTelecom) state else handleInitiateIncomingCall(state)
    }

    /**
     * Acts only while a Telecom approval is pending for the same peer id, so a late or foreign
     * approval leaves the state unchanged. It records the approval and then starts ringing the
     * same way as the path without Telecom.
     */
    override suspend fun handleTelecomApprove(
        currentState: WebRtcServiceState,
        remotePeer: RemotePeerInfo
    ): WebRtcServiceState {
        logger.d { "handleTelecomApprove() remotePeer=$remotePeer" }
        if (!currentState.callSetupState.isWaitingForTelecom || currentState.remotePeer?.id != remotePeer.id) {
            logger.i { "Incorrect state: not waiting for telecom or unexpected remote peer ID." }
            return currentState
        }
        return handleInitiateIncomingCall(
            currentState.copy(
                callSetupState = currentState.callSetupState.copy(isApprovedByTelecom = true)
            )
        )
    }

    override suspend fun handleInitiateIncomingCall(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        logger.d { "handleInitiateIncomingCall()" }
        // The video flag comes from the CallInfo that handlePreInitiateIncomingCall stored.
        val isVideoCall = currentState.requireCallInfo().startWithVideo
        // The service posts the incoming call notification with answer and decline.
        webRtcInteractor.startWebRtcCallService(
            callType = CallInfo.CallType.Incoming,
            peerInfo = currentState.requireRemotePeer(),
            isVideoCall = isVideoCall
        )
        webRtcInteractor.initializeCallAudio()
        webRtcInteractor.startIncomingCallRinger()
        webRtcInteractor.startWebRtcCallActivity()
        // CallPreActive is the only call state from which handleAcceptIncomingCall will answer.
        return currentState.copy(callState = CallState.CallPreActive)
    }

    override suspend fun handleRemoteOffer(
        currentState: WebRtcServiceState,
        offerEvent: WebRtcWsEventModels.Offer
    ): WebRtcServiceState {
        logger.d { "handleRemoteOffer() offerEvent=$offerEvent" }
        // Without a session there is no call to attach the offer to, so the offer is dropped.
        if (currentState.session == null) {
            return currentState
        }
        // Answered before the offer came: answer it now.
        if (currentState.callState == CallState.CallActive) {
            return answerCall(currentState, offerEvent)
        }
        // Before the user answers, the offer is kept for handleAcceptIncomingCall; a newer offer
        // replaces an older one.
        return currentState.copy(remoteOffer = offerEvent)
    }

    /**
     * Answers only a ringing call, meaning a session is present and the state is CallPreActive. It
     * starts and routes audio, then sets the ongoing notification and activates the Telecom call,
     * and takes the start time now for the duration display.
     */
    override suspend fun handleAcceptIncomingCall(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        logger.d { "handleAcceptIncomingCall()" }
        if (currentState.session == null || currentState.callState != CallState.CallPreActive) {
            logger.i { "handleAcceptIncomingCall() no incoming call, skipping." }
            return currentState
        }
        val isVideoCall = currentState.requireCallInfo().startWithVideo
        webRtcInteractor.startCallAudio()
        webRtcInteractor.setSelectedAudioDevice(getDefaultAudioDevice(isVideoCall))
        webRtcInteractor.setOngoingCallNotification(currentState.requireRemotePeer(), isVideoCall)
        webRtcInteractor.activateTelecomCall(currentState.requireRemotePeer())
        val accepted = currentState.copy(
            callState = CallState.CallActive,
            callActiveStartTime = System.currentTimeMillis()
        )
        // Without an offer yet, the state stays with this processor in CallActive, and
        // handleRemoteOffer answers once the offer arrives.
        val offer = currentState.remoteOffer ?: return accepted
        return answerCall(accepted, offer)
    }

    /**
     * Sends the SDP answer for the offer, clears remoteOffer so the offer cannot be answered
     * twice, and hands the call to ActiveCallStateProcessor.
     */
    private suspend fun answerCall(
        currentState: WebRtcServiceState,
        offerEvent: WebRtcWsEventModels.Offer
    ): WebRtcServiceState {
        currentState.requireSession().sendAnswer(offerEvent.offer)
        return currentState.copy(
            processor = ActiveCallStateProcessor(webRtcInteractor),
            remoteOffer = null
        )
    }

    /**
     * Sends a rejection to the server, tells Telecom when a peer is known, then resets through the
     * base class; with no session it does nothing.
     */
    override suspend fun handleDeclineIncomingCall(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        logger.d { "handleDeclineIncomingCall()" }
        val session = currentState.session ?: return currentState
        webRtcInteractor.sendCallEnd(session.callIds, WebRtcWsEventModels.CallEnd.CALL_STATUS_REJECTED)
        currentState.remotePeer?.let { webRtcInteractor.declineTelecomCall(it) }
        return terminateCallAndResetToIdle(currentState)
    }

    override suspend fun handleEndActiveCall(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        logger.d { "handleEndActiveCall()" }
        val session = currentState.session ?: return currentState
        // ENDED is sent only if the user had already answered and was waiting for the offer
        // (CallActive); hanging up a ringing call counts as REJECTED.
        val status = if (currentState.callState == CallState.CallActive) {
            WebRtcWsEventModels.CallEnd.CALL_STATUS_ENDED
        } else {
            WebRtcWsEventModels.CallEnd.CALL_STATUS_REJECTED
        }
        webRtcInteractor.sendCallEnd(session.callIds, status)
        terminateCallAndCleanup(currentState)
        // Unlike declining, this moves the state to EndedCallStateProcessor in CallEnded instead
        // of resetting to idle.
        return currentState.copy(
            processor = EndedCallStateProcessor(webRtcInteractor),
            callState = CallState.CallEnded
        )
    }

    /**
     * The caller hung up before this side answered: a missed call.
     */
    override suspend fun handleRemoteEndCall(
        currentState: WebRtcServiceState,
        event: WebRtcWsEventModels.CallEnd
    ): WebRtcServiceState {
        logger.d { "handleRemoteEndCall() event=$event" }
        val session = currentState.session
        // An end event for another call id is ignored, so it cannot end the call ringing here.
        if (session == null || session.callIds.callId != event.callId) {
            return currentState
        }
        // Nothing is sent to the server here; the local call is only cleaned up.
        terminateCallAndCleanup(currentState)
        return currentState.copy(
            processor = EndedCallStateProcessor(webRtcInteractor),
            callState = CallState.CallEnded
        )
    }

    /**
     * Local candidates are sent and remote ones are added through the delegate, so ICE can proceed
     * while the call is still ringing.
     */
    override suspend fun handleSendIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidate: IceCandidate
    ): WebRtcServiceState {
        return signalingDelegate.handleSendIceCandidate(currentState, iceCandidate)
    }

    override suspend fun handleAddIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidateEvent: WebRtcWsEventModels.IceCandidate
    ): WebRtcServiceState {
        return signalingDelegate.handleAddIceCandidate(currentState, iceCandidateEvent)
    }

    override suspend fun handleCallVideoTracksUpdate(
        currentState: WebRtcServiceState,
        videoTracks: CallVideoState.Tracks
    ): WebRtcServiceState {
        // Only the tracks change; the rest of callVideoState is kept.
        return currentState.copy(
            callVideoState = currentState.callVideoState.copy(tracks = videoTracks)
        )
    }
}
