/*
 * Handles WebRTC events while a call is in progress. Each handler takes the current
 * WebRtcServiceState and returns it unchanged, returns a copy with updated video fields, or
 * returns a copy that hands control to EndedCallStateProcessor with CallState.CallEnded. ICE
 * candidate exchange is passed to a signaling delegate, and camera, microphone and audio-device
 * actions are passed to a device delegate. Both delegates share this processor's webRtcInteractor.
 * The call ends in two ways: a local end, or a remote CallEnd whose callId matches the session.
 * Both paths call terminateCallAndCleanup before the processor changes.
 */
package com.tordero.android.messenger.data.webrtc.state.processor

import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.manager.WebRtcInteractor
import com.tordero.android.messenger.data.webrtc.model.CallControlDataChannelMessage
import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.WebRtcInboundCallInitiateEvent
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.webrtc.state.CallVideoState
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import com.tordero.android.messenger.data.webrtc.state.WebRtcStateProcessor
import com.tordero.android.messenger.data.webrtc.state.delegate.DeviceAwareDelegateStateProcessor
import com.tordero.android.messenger.data.webrtc.state.delegate.SignalingDelegateStateProcessor

import io.getstream.log.taggedLogger

import org.webrtc.IceCandidate
import org.webrtc.MediaStream

/**
 * Определение класса ActiveCallStateProcessor, который расширяет [WebRtcStateProcessor] и реализует
 * логику обработки различных событий и действий, связанных с активным состоянием вызова.
 *
 * @param webRtcInteractor Интерактор WebRTC для взаимодействия с базовым клиентом WebRTC.
 */
class ActiveCallStateProcessor(
    webRtcInteractor: WebRtcInteractor
) : WebRtcStateProcessor(webRtcInteractor) {

    override val logger by taggedLogger()
    /**
     * Receives every camera, microphone and audio-device action from this processor. It uses the
     * same interactor and log tag as the signaling delegate, so both act on one WebRTC client.
     */
    private val deviceAwareDelegate = DeviceAwareDelegateStateProcessor(
        logTag = "ActiveCallStateProcessor",
        webRtcInteractor = webRtcInteractor,
    )
    /**
     * Receives both outgoing and incoming ICE candidates while the call is active.
     */
    private val signalingDelegate = SignalingDelegateStateProcessor(
        logTag = "ActiveCallStateProcessor",
        webRtcInteractor = webRtcInteractor,
    )

    /**
     * Переопределенный метод [handlePreInitiateIncomingCall],
     * чтобы автоматически отклонить любые входящие вызовы в активном состоянии.
     *
     * @param currentState Текущее состояние обработчика состояния WebRTC.
     * @param event Входящее событие вызова, которое нужно обработать.
     * @return Текущее состояние обработчика состояния WebRTC (без изменений).
     */
    override suspend fun handlePreInitiateIncomingCall(
        currentState: WebRtcServiceState,
        event: WebRtcInboundCallInitiateEvent,
    ): WebRtcServiceState {
        logger.d { "handleInitiateIncomingCall() auto rejecting." }
        // The rejection is built from the incoming event's own ids, not from the active session,
        // so the running call is not touched and the same state instance is returned.
        webRtcInteractor.sendCallEnd(
            callIds = CallIds(
                callId = event.callId,
                callerId = event.callerId,
                receiverId = event.receiverId,
            ),
            status = "rejected",
        )
        return currentState
    }

    override suspend fun handleMediaStream(
        currentState: WebRtcServiceState,
        stream: MediaStream,
    ): WebRtcServiceState {
        logger.d { "handleMediaStream() stream=$stream" }
        // If there is no session, the stream is ignored and the state does not change.
        currentState.session?.handleMediaStream(stream)
        return currentState
    }

    override suspend fun handleEndActiveCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState {
        logger.d { "handleEndActiveCall()" }
        // Send call end signal
        currentState.session?.let {
            // The end signal goes out before resources are released. If the session is null,
            // nothing is sent and nothing is cleaned up, but the returned state still moves to
            // CallEnded with a new EndedCallStateProcessor.
            webRtcInteractor.sendCallEnd(
                callIds = it.callIds,
                status = "ended",
            )
            // Release resources
            terminateCallAndCleanup(currentState)
        }

        // Define the new state
        return currentState.copy(
            processor = EndedCallStateProcessor(webRtcInteractor),
            callState = WebRtcServiceState.CallState.CallEnded,
        )
    }

    override suspend fun handleCallVideoTracksUpdate(
        currentState: WebRtcServiceState,
        videoTracks: CallVideoState.Tracks,
    ): WebRtcServiceState {
        logger.d { "handleCallVideoTracksUpdate() videoTracks=$videoTracks" }
        // Only the tracks are replaced; other callVideoState fields, such as switchedToVideoCall,
        // are kept.
        return currentState.copy(
            callVideoState = currentState.callVideoState.copy(
                tracks = videoTracks,
            ),
        )
    }

    override suspend fun handleSwitchToVideoCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState {
        logger.d { "handleSwitchToVideoCall()" }
        val session = currentState.session
        val callInfo = currentState.callInfo
        val isVideoCall = currentState.isVideoCall()
        // Only an audio call with both a session and callInfo can switch. For example, if
        // isVideoCall() is already true, the state comes back unchanged.
        if (session == null || callInfo == null || isVideoCall) {
            logger.d { "handleSwitchToVideoCall() invalid state, skipping." }
            return currentState
        }
        // Nothing in the state changes here. The switchedToVideoCall flag is set later, when
        // handleOnSwitchedToVideoCall runs.
        session.triggerSwitchToVideoCall()
        return currentState
    }

    override suspend fun handleOnSwitchedToVideoCall(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState {
        // The audio device is moved to the default for video calls before the state records the
        // switch.
        webRtcInteractor.setSelectedAudioDevice(
            audioDevice = getDefaultAudioDevice(
                isVideoCall = true,
            ),
        )

        return currentState.copy(
            callVideoState = currentState.callVideoState.copy(
                switchedToVideoCall = true,
            ),
        )
    }

    override suspend fun handleCallControlDataChannelMessage(
        currentState: WebRtcServiceState,
        message: CallControlDataChannelMessage,
    ): WebRtcServiceState {
        logger.d { "handleCallControlDataChannelMessage() message=$message" }
        // With no session, the control message is dropped.
        currentState.session?.handleCallControlDataChannelMessage(message)
        return currentState
    }

    override suspend fun handleRemoteEndCall(
        currentState: WebRtcServiceState,
        event: WebRtcWsEventModels.CallEnd,
    ): WebRtcServiceState {
        logger.d { "handleRemoteEndCall()" }
        val session = currentState.session
        // An end event counts only when its callId matches the active session. An end event for
        // any other call id leaves this call running and returns the state unchanged.
        return if (session != null && session.callIds.callId == event.callId) {
            // Release call resources and update the WebRTC state
            terminateCallAndCleanup(currentState)
            currentState.copy(
                processor = EndedCallStateProcessor(webRtcInteractor),
                callState = WebRtcServiceState.CallState.CallEnded,
            )
        } else {
            // Log warning if there is no matching session
            logger.w { "handleRemoteEndCall() was called with a null session." }
            currentState
        }
    }

    override suspend fun handleSendIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidate: IceCandidate,
    ): WebRtcServiceState {
        // The delegate builds the returned state, so this processor adds no signaling logic of its
        // own.
        return signalingDelegate.handleSendIceCandidate(
            currentState = currentState,
            iceCandidate = iceCandidate,
        )
    }

    override suspend fun handleAddIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidateEvent: WebRtcWsEventModels.IceCandidate,
    ): WebRtcServiceState {
        return signalingDelegate.handleAddIceCandidate(
            currentState = currentState,
            iceCandidateEvent = iceCandidateEvent,
        )
    }

    override suspend fun handleToggleEnableCamera(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState {
        logger.d { "handleToggleEnableCamera()" }
        // On an audio call, the camera toggle becomes a request to switch to video. That request
        // is still subject to the session and callInfo checks in handleSwitchToVideoCall.
        return if (currentState.isVideoCall()) {
            deviceAwareDelegate.handleToggleEnableCamera(
                currentState = currentState,
            )
        } else {
            handleSwitchToVideoCall(currentState)
        }
    }

    override suspend fun handleSwitchCamera(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState {
        // Like the microphone and audio-device handlers below, this returns whatever state the
        // device delegate produces.
        return deviceAwareDelegate.handleSwitchCamera(
            currentState = currentState,
        )
    }

    override suspend fun handleToggleMicrophoneMuteState(
        currentState: WebRtcServiceState,
    ): WebRtcServiceState {
        return deviceAwareDelegate.handleToggleMicrophoneMuteState(
            currentState = currentState,
        )
    }

    override suspend fun setAudioDevice(
        currentState: WebRtcServiceState,
        audioDevice: AudioDevice,
    ): WebRtcServiceState {
        return deviceAwareDelegate.setAudioDevice(
            currentState = currentState,
            audioDevice = audioDevice,
        )
    }

    override suspend fun handleAudioDeviceChange(
        currentState: WebRtcServiceState,
        selectedAudioDevice: AudioDevice?,
        audioDevices: Set<AudioDevice>,
    ): WebRtcServiceState {
        // A null selectedAudioDevice is passed to the delegate as received, together with the full
        // set of available devices.
        return deviceAwareDelegate.handleAudioDeviceChange(
            currentState = currentState,
            selectedAudioDevice = selectedAudioDevice,
            audioDevices = audioDevices,
        )
    }
}
