/*
 * Runs the caller's side of a call, from the outgoing request until the call is answered, declined
 * or dropped. Each handler takes the current WebRtcServiceState and returns an updated copy.
 * Control passes to another processor only when the returned state's processor field is replaced.
 * Once telecom has approved, or if no approval is needed, handleInitiateOutgoingCall starts the
 * call and opens a session. A remote confirmation then sends the offer, and the remote answer
 * moves the call to active. ICE and device handlers forward to two delegates that share the same
 * interactor.
 */
package com.tordero.android.messenger.data.webrtc.state.processor

import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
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
import com.tordero.android.messenger.data.webrtc.state.delegate.DeviceAwareDelegateStateProcessor
import com.tordero.android.messenger.data.webrtc.state.delegate.SignalingDelegateStateProcessor
import io.getstream.log.TaggedLogger
import io.getstream.log.taggedLogger
import org.webrtc.IceCandidate

/**
 * Handles only the states before the callee answers; handleRemoteAnswer swaps in
 * ActiveCallStateProcessor, and handleRemoteEndCall swaps in EndedCallStateProcessor.
 */
class OutgoingCallStateProcessor(
    webRtcInteractor: WebRtcInteractor
) : WebRtcStateProcessor(webRtcInteractor) {

    private val loggerDelegate = taggedLogger()
    /**
     * Each read goes through the delegate's value, so the tagged logger is obtained from
     * taggedLogger() rather than stored directly.
     */
    override val logger: TaggedLogger
        get() = loggerDelegate.value

    /**
     * Both delegates get the same log tag, so their output is grouped with this processor's.
     */
    private val deviceAwareDelegate =
        DeviceAwareDelegateStateProcessor(logTag = "OutgoingCallStateProcessor", webRtcInteractor)

    private val signalingDelegate =
        SignalingDelegateStateProcessor(logTag = "OutgoingCallStateProcessor", webRtcInteractor)

    override suspend fun handleTelecomApprove(
        currentState: WebRtcServiceState,
        remotePeer: RemotePeerInfo
    ): WebRtcServiceState {
        with(logger) {
            d {
                "handleTelecomApprove() " +
                        "callIds=${currentState.callIds}, " +
                        "callInfo=${currentState.callInfo}, " +
                        "remotePeer=$remotePeer"
            }
        }
        // An approval is accepted only while setup is still waiting for telecom. Any other
        // approval tears the call down instead of being ignored.
        val validAfterApprove = currentState.callSetupState.isWaitingForTelecom
        if (!validAfterApprove) {
            logger.i { "Incorrect state: not waiting for telecom." }
            return terminateCallAndResetToIdle(currentState)
        }
        // The approving peer must match the peer already stored in the state. For example, if the
        // stored peer id is 7 and the approval names id 9, the call is terminated.
        val approvePeerIsExpected =
            currentState.callInfo != null &&
                    currentState.remotePeer != null &&
                    currentState.remotePeer.id == remotePeer.id
        if (!approvePeerIsExpected) {
            logger.i { "Incorrect state: missing callInfo or unexpected remote peer ID." }
            return terminateCallAndResetToIdle(currentState)
        }
        // The approval flag is set before delegating, so the gate in handleInitiateOutgoingCall
        // passes. Waiting=true with approved=false skips the call, while waiting=true with
        // approved=true proceeds.
        return handleInitiateOutgoingCall(
            currentState = currentState.copy(
                callSetupState = currentState.callSetupState.copy(
                    isApprovedByTelecom = true
                )
            ),
            remotePeer = remotePeer,
            isVideoCall = currentState.callInfo.startWithVideo
        )
    }

    override suspend fun handleRemoteInitiateCallConfirmation(
        currentState: WebRtcServiceState,
        event: WebRtcWsEventModels.InboundCallInitiateConfirmation
    ): WebRtcServiceState {
        with(logger) {
            d { "handleRemoteInitiateCallConfirmation() event=$event" }
        }
        val session = currentState.session
        // Both callId and receiverId must match the current session; a confirmation for any other
        // call leaves the state untouched.
        if (
            session == null ||
            session.callIds.callId != event.callId ||
            session.callIds.receiverId != event.receiverId
        ) {
            with(logger) {
                d {
                    """
                    |handleRemoteInitiateCallConfirmation() confirmation event is not for the current session.
                    |  current session: $session,
                    |  current callIds: ${session?.callIds},
                    |  incoming event: $event
                """.trimIndent()
                }
            }
            return currentState
        }
        // The SDP offer goes out only after the callee confirms the initiate request, never
        // straight from handleInitiateOutgoingCall.
        session.sendOffer()
        return currentState
    }

    override suspend fun handleInitiateOutgoingCall(
        currentState: WebRtcServiceState,
        remotePeer: RemotePeerInfo,
        isVideoCall: Boolean
    ): WebRtcServiceState {
        with(logger) {
            d { "handleInitiateOutgoingCall() remotePeer=$remotePeer; isVideoCall=$isVideoCall" }
        }
        val isWaitingForTelecom = currentState.callSetupState.isWaitingForTelecom
        val isApprovedByTelecom = currentState.callSetupState.isApprovedByTelecom
        // While telecom approval is pending, nothing is started. handleTelecomApprove calls back
        // here once the approval flag is set.
        if (isWaitingForTelecom && !isApprovedByTelecom) {
            with(logger) {
                d { "handleInitiateOutgoingCall() Waiting for telecom, skipping." }
            }
            return currentState
        }
        // Service, audio, ringer and call screen are all started before the network request. The
        // user sees and hears the call ringing even while the request is still in flight.
        webRtcInteractor.startWebRtcCallService(
            callType = CallInfo.CallType.Outgoing,
            peerInfo = remotePeer,
            isVideoCall = isVideoCall
        )
        webRtcInteractor.initializeCallAudio()
        // The default audio device depends on whether the call starts with video.
        webRtcInteractor.setSelectedAudioDevice(getDefaultAudioDevice(isVideoCall))
        webRtcInteractor.startOutgoingCallRinger()
        webRtcInteractor.startWebRtcCallActivity()
        // The call ids come back from the initiate request, and the session is built from them.
        // Because requireCallInfo is used, callInfo must already be in the state.
        val callIds = webRtcInteractor.sendInitiateCallRequest(
            receiverId = remotePeer.id,
            isVideoCall = isVideoCall
        )
        // The processor is not changed, so confirmation and answer events for this call are still
        // handled here.
        return currentState.copy(
            session = webRtcInteractor.createWebRtcSession(callIds, currentState.requireCallInfo()),
            callState = CallState.CallPreActive,
            remotePeer = remotePeer
        )
    }

    // Automatically reject incoming call requests, since this device is already busy
    // in an outgoing call.
    override suspend fun handlePreInitiateIncomingCall(
        currentState: WebRtcServiceState,
        event: WebRtcInboundCallInitiateEvent
    ): WebRtcServiceState {
        logger.d { "handlePreInitiateIncomingCall() auto rejecting." }
        // The rejection reuses the ids from the incoming event, so it targets that caller's call
        // and not the current outgoing one.
        webRtcInteractor.sendCallEnd(
            callIds = CallIds(
                callId = event.callId,
                callerId = event.callerId,
                receiverId = event.receiverId
            ),
            status = "rejected"
        )
        return currentState
    }

    override suspend fun handleRemoteAnswer(
        currentState: WebRtcServiceState,
        answerEvent: WebRtcWsEventModels.Answer
    ): WebRtcServiceState {
        with(logger) {
            d { "handleRemoteAnswer() answerEvent=$answerEvent" }
        }
        // The remote SDP is applied first. Call audio, the ongoing notification and telecom
        // activation follow only after that.
        currentState.requireSession().handleRemoteAnswerSdp(answerEvent.answer.sdp)
        webRtcInteractor.startCallAudio()
        webRtcInteractor.setOngoingCallNotification(
            peerInfo = currentState.requireRemotePeer(),
            isVideoCall = currentState.requireCallInfo().startWithVideo
        )
        webRtcInteractor.activateTelecomCall(currentState.requireRemotePeer())
        // The start time is taken from the wall clock in milliseconds. From here on,
        // ActiveCallStateProcessor handles events.
        return currentState.copy(
            processor = ActiveCallStateProcessor(webRtcInteractor),
            callState = CallState.CallActive,
            callActiveStartTime = System.currentTimeMillis()
        )
    }

    override suspend fun handleRemoteEndCall(
        currentState: WebRtcServiceState,
        event: WebRtcWsEventModels.CallEnd
    ): WebRtcServiceState {
        with(logger) {
            d { "handleRemoteEndCall() event=$event" }
        }
        val callId = currentState.callIds?.callId
        // With no current call ids, callId is null and no end event can match, so the state is
        // returned unchanged.
        val isEventForCurrentCall = callId != null && callId == event.callId
        if (isEventForCurrentCall) {
            // Cleanup runs only with a session. Even without one, the state still moves to
            // CallDeclined under the ended processor.
            if (currentState.session != null) {
                terminateCallAndCleanup(currentState)
            } else {
                logger.e { "handleRemoteEndCall() was called with a null session." }
            }
            return currentState.copy(
                processor = EndedCallStateProcessor(webRtcInteractor),
                callState = CallState.CallDeclined
            )
        } else {
            with(logger) {
                d { "handleRemoteEndCall() event's callId=${event.callId} and current callId=$callId" }
            }
            return currentState
        }
    }

    override suspend fun handleEndActiveCall(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        logger.d { "handleEndActiveCall()" }
        if (currentState.session != null) {
            // Ending the call from this side before any answer is reported to the peer with the
            // status "missed".
            webRtcInteractor.sendCallEnd(
                currentState.session.callIds,
                status = "missed"
            )
        } else {
            logger.e { "handleTerminateActiveCall() was called with a null session." }
        }
        // The state is reset to idle whether or not an end message could be sent.
        return terminateCallAndResetToIdle(currentState)
    }

    override suspend fun handleCallVideoTracksUpdate(
        currentState: WebRtcServiceState,
        videoTracks: CallVideoState.Tracks
    ): WebRtcServiceState {
        with(logger) {
            d { "handleCallVideoTracksUpdate() videoTracks=$videoTracks" }
        }
        // Only the track part of the video state is replaced; the other fields of callVideoState
        // are kept.
        return currentState.copy(
            callVideoState = currentState.callVideoState.copy(
                tracks = videoTracks
            )
        )
    }

    override suspend fun handleSendIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidate: IceCandidate
    ): WebRtcServiceState {
        // ICE handling is the same as in the shared signaling delegate, so this processor adds no
        // outgoing-specific rules.
        return signalingDelegate.handleSendIceCandidate(currentState, iceCandidate)
    }

    override suspend fun handleAddIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidateEvent: WebRtcWsEventModels.IceCandidate
    ): WebRtcServiceState {
        // Remote candidates are also handed to the signaling delegate, which decides how they are
        // added.
        return signalingDelegate.handleAddIceCandidate(currentState, iceCandidateEvent)
    }

    override suspend fun handleToggleEnableCamera(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        // Camera, microphone and audio device changes are handled by the device delegate, so they
        // behave the same as in other call states.
        return deviceAwareDelegate.handleToggleEnableCamera(currentState)
    }

    override suspend fun handleSwitchCamera(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        return deviceAwareDelegate.handleSwitchCamera(currentState)
    }

    override suspend fun handleToggleMicrophoneMuteState(
        currentState: WebRtcServiceState
    ): WebRtcServiceState {
        return deviceAwareDelegate.handleToggleMicrophoneMuteState(currentState)
    }

    override suspend fun setAudioDevice(
        currentState: WebRtcServiceState,
        audioDevice: AudioDevice
    ): WebRtcServiceState {
        // The state change for the chosen audio device comes entirely from the delegate.
        return deviceAwareDelegate.setAudioDevice(currentState, audioDevice)
    }

    override suspend fun handleAudioDeviceChange(
        currentState: WebRtcServiceState,
        selectedAudioDevice: AudioDevice?,
        audioDevices: Set<AudioDevice>
    ): WebRtcServiceState {
        // The device delegate receives both the selected device and the full set of available
        // devices; the selected device may be null.
        return deviceAwareDelegate.handleAudioDeviceChange(
            currentState,
            selectedAudioDevice,
            audioDevices
        )
    }
}
