/*
 * Defines the shared base for the per-state handlers of the WebRTC call state machine. Every
 * handler takes the current WebRtcServiceState and returns the state to continue with. The
 * defaults return the input unchanged, so a subclass overrides only the events that make sense in
 * its state. The primary handlers and media controls also log a warning when they fall through,
 * while the two connection observers stay silent. Subclasses reach the interactor and the teardown
 * helpers to end a call, and idleState() pairs the Idle call state with a new IdleStateProcessor.
 */
package com.tordero.android.messenger.data.webrtc.state

import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.manager.WebRtcInteractor
import com.tordero.android.messenger.data.webrtc.model.CallControlDataChannelMessage
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.model.WebRtcInboundCallInitiateEvent
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.webrtc.state.processor.IdleStateProcessor
import io.getstream.log.TaggedLogger
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

/**
 * The single interactor given here is shared with every subclass and handed on to each
 * IdleStateProcessor that idleState() creates.
 */
abstract class WebRtcStateProcessor(
    protected val webRtcInteractor: WebRtcInteractor,
) {
    /**
     * Supplied by each subclass, so defaultStub and the teardown logs are written under that
     * subclass's tag.
     */
    protected abstract val logger: TaggedLogger

    /**
     * Creates a fresh idle state handled by [IdleStateProcessor].
     */
    protected fun idleState(): WebRtcServiceState =
        WebRtcServiceState(
            processor = IdleStateProcessor(webRtcInteractor),
            callState = WebRtcServiceState.CallState.Idle,
        )

    /**
     * Cleans up all call-related resources from the previous state.
     */
    protected fun terminateCallAndCleanup(currentState: WebRtcServiceState) {
        logger.i { "terminateCallAndCleanup()" }

        // Teardown runs in a fixed order: the call service is stopped first, then the session is
        // disposed, then the telecom call is ended.
        webRtcInteractor.stopWebRtcCallService()

        // A state with no session, for example one that never set one up, skips disposal instead
        // of failing, and teardown goes on with the remote peer.
        if (currentState.session != null) {
            // The null check above smart-casts session, so dispose is called on the non-null
            // value.
            currentState.session.dispose()
        } else {
            logger.i { "Current session is null, skipping." }
        }

        if (currentState.remotePeer != null) {
            // The telecom call is ended by passing the remote peer; when no peer was recorded,
            // this step is skipped and only the log below is written.
            webRtcInteractor.terminateTelecomCall(currentState.remotePeer)
        } else {
            logger.i { "Current remote peer is null, skipping." }
        }
    }

    /**
     * Cleans up resources and resets to an idle state.
     */
    protected fun terminateCallAndResetToIdle(currentState: WebRtcServiceState): WebRtcServiceState {
        // Resources are released before the call activity is finished, so the UI closes only after
        // the service, session and telecom call have been handled.
        terminateCallAndCleanup(currentState)
        
        // This step runs even when session and remote peer were both null, because
        // terminateCallAndCleanup only skips its own steps.
        webRtcInteractor.finishWebRtcCallActivity()
        
        // A new idle state replaces the old one, so no field of the ended call, such as session or
        // remotePeer, carries into the result.
        return idleState()
    }

    /**
     * Returns the default audio device to start with for the given call type.
     */
    protected fun getDefaultAudioDevice(isVideoCall: Boolean): AudioDevice {
        // For example, getDefaultAudioDevice(true) gives Speakerphone and
        // getDefaultAudioDevice(false) gives Earpiece.
        return if (isVideoCall) {
            AudioDevice.Speakerphone
        } else {
            AudioDevice.Earpiece
        }
    }

    /**
     * A helper for the primary handler methods.
     * If a handler is not implemented by a child class, this logs a warning and returns
     * the current state without modification.
     */
    private fun defaultStub(
        currentState: WebRtcServiceState,
        methodName: String,
    ): WebRtcServiceState {
        // this::class is the runtime subclass, so a call that IdleStateProcessor does not override
        // is logged with the name IdleStateProcessor.
        logger.w {
            "Ignoring '$methodName' on '${this::class.simpleName}' and returning current state."
        }
        // The same instance is returned, so the unhandled event leaves the call state and its
        // processor unchanged.
        return currentState
    }

    // --- Primary stateful handler methods ---

    open suspend fun handlePreInitiateOutgoingCall(
        currentState: WebRtcServiceState,
        remotePeer: RemotePeerInfo,
        isVideoCall: Boolean,
    ): WebRtcServiceState = defaultStub(currentState, "handlePreInitiateOutgoingCall")

    /**
     * Takes the whole inbound initiate event, while the outgoing variant above takes the peer and
     * the video flag directly.
     */
    open suspend fun handlePreInitiateIncomingCall(
        currentState: WebRtcServiceState,
        event: WebRtcInboundCallInitiateEvent,
    ): WebRtcServiceState = defaultStub(currentState, "handlePreInitiateIncomingCall")

    open suspend fun handleInitiateOutgoingCall(
        currentState: WebRtcServiceState,
        remotePeer: RemotePeerInfo,
        isVideoCall: Boolean,
    ): WebRtcServiceState = defaultStub(currentState, "handleInitiateOutgoingCall")

    /**
     * This handler is protected, unlike the others here, so only subclass code can reach it, and
     * it still falls back to the stub.
     */
    protected open suspend fun handleInitiateIncomingCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleInitiateIncomingCall")

    /**
     * The remote side's confirmation of a call initiation; the default ignores it with a warning.
     */
    open suspend fun handleRemoteInitiateCallConfirmation(
        currentState: WebRtcServiceState,
        event: WebRtcWsEventModels.InboundCallInitiateConfirmation,
    ): WebRtcServiceState = defaultStub(currentState, "handleRemoteInitiateCallConfirmation")

    /**
     * Handles ending the call from this side, while handleRemoteEndCall below handles a CallEnd
     * event from the other side.
     */
    open suspend fun handleEndActiveCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleEndActiveCall")

    open suspend fun handleRemoteEndCall(
        currentState: WebRtcServiceState,
        event: WebRtcWsEventModels.CallEnd,
    ): WebRtcServiceState = defaultStub(currentState, "handleRemoteEndCall")

    open suspend fun handleAcceptIncomingCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleAcceptIncomingCall")

    open suspend fun handleDeclineIncomingCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleDeclineIncomingCall")

    /**
     * Offer, answer and remote ICE events from the socket each arrive as their own
     * WebRtcWsEventModels type.
     */
    open suspend fun handleRemoteOffer(
        currentState: WebRtcServiceState,
        offerEvent: WebRtcWsEventModels.Offer,
    ): WebRtcServiceState = defaultStub(currentState, "handleRemoteOffer")

    open suspend fun handleRemoteAnswer(
        currentState: WebRtcServiceState,
        answerEvent: WebRtcWsEventModels.Answer,
    ): WebRtcServiceState = defaultStub(currentState, "handleRemoteAnswer")

    /**
     * Takes a local org.webrtc IceCandidate, while handleAddIceCandidate below takes a socket
     * event model.
     */
    open suspend fun handleSendIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidate: IceCandidate,
    ): WebRtcServiceState = defaultStub(currentState, "handleSendIceCandidate")

    open suspend fun handleAddIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidateEvent: WebRtcWsEventModels.IceCandidate,
    ): WebRtcServiceState = defaultStub(currentState, "handleAddIceCandidate")

    open suspend fun handleTelecomApprove(
        currentState: WebRtcServiceState,
        remotePeer: RemotePeerInfo,
    ): WebRtcServiceState = defaultStub(currentState, "handleTelecomApprove")

    /**
     * The selected device may be null, and the full set of available devices comes with it; the
     * default ignores both.
     */
    open suspend fun handleAudioDeviceChange(
        currentState: WebRtcServiceState,
        selectedAudioDevice: AudioDevice?,
        audioDevices: Set<AudioDevice>,
    ): WebRtcServiceState = defaultStub(currentState, "handleAudioDeviceChange")

    open suspend fun handlePostEndCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handlePostEndCall")

    /**
     * Call control messages received over the data channel; the default warns and leaves the state
     * unchanged.
     */
    open suspend fun handleCallControlDataChannelMessage(
        currentState: WebRtcServiceState,
        message: CallControlDataChannelMessage,
    ): WebRtcServiceState = defaultStub(currentState, "handleCallControlDataChannelMessage")

    open suspend fun handleSwitchToVideoCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleSwitchToVideoCall")

    open suspend fun handleOnSwitchedToVideoCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleOnSwitchedToVideoCall")

    open suspend fun handleMediaStream(
        currentState: WebRtcServiceState,
        stream: MediaStream,
    ): WebRtcServiceState = defaultStub(currentState, "handleMediaStream")

    /**
     * Receives the current video tracks as a CallVideoState.Tracks value.
     */
    open suspend fun handleCallVideoTracksUpdate(
        currentState: WebRtcServiceState,
        videoTracks: CallVideoState.Tracks,
    ): WebRtcServiceState = defaultStub(currentState, "handleCallVideoTracksUpdate")

    // --- State observers ---

    open suspend fun handlePeerConnectionStateChange(
        currentState: WebRtcServiceState,
        newConnectionState: PeerConnection.PeerConnectionState,
    ): WebRtcServiceState = currentState

    /**
     * Unlike the primary handlers, both connection observers return the state without logging, so
     * unhandled connection changes add nothing to the log.
     */
    open suspend fun handleIceConnectionStateChange(
        currentState: WebRtcServiceState,
        newIceConnectionState: PeerConnection.IceConnectionState,
    ): WebRtcServiceState = currentState

    // --- Media controls ---

    open suspend fun setAudioDevice(
        currentState: WebRtcServiceState,
        audioDevice: AudioDevice,
    ): WebRtcServiceState = defaultStub(currentState, "setAudioDevice")

    /**
     * The media controls take only the current state, except setAudioDevice above, which names the
     * target device.
     */
    open suspend fun handleToggleMicrophoneMuteState(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleToggleMicrophoneMuteState")

    open suspend fun handleToggleEnableCamera(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleToggleEnableCamera")

    /**
     * Falls back to defaultStub like the other media controls, so a state without camera handling
     * logs a warning and leaves the state unchanged.
     */
    open suspend fun handleSwitchCamera(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState = defaultStub(currentState, "handleSwitchCamera")
}
