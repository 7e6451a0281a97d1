/*
 * Turns the call manager's stream of service states into screen states for the call UI, and passes
 * each user action straight to the manager. The screen state flow is built lazily and seeded with
 * a mapping of the manager's current value, so a subscriber sees a state at once. Actions change
 * nothing here; their effect comes back only when the manager emits a new service state.
 */
package com.tordero.android.messenger.presentation.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.model.CallInfo
import com.tordero.android.messenger.data.webrtc.model.CallInfo.CallType.Incoming
import com.tordero.android.messenger.data.webrtc.model.CallInfo.CallType.Outgoing
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState

import io.getstream.log.taggedLogger

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class WebRtcCallViewModel(
    private val webRtcCallManager: WebRtcCallManagerV2
) : ViewModel() {

    private val logger by taggedLogger("WebRtcCallViewModel")

    /**
     * SharingStarted.Lazily starts collecting on the first subscriber and keeps collecting until
     * viewModelScope is cancelled. The initial value is mapped synchronously on first access, so a
     * bad current state throws right there.
     */
    val screenState: StateFlow<WebRtcCallScreenState> by lazy {
        webRtcCallManager.currentServiceStateFlow
            .map { state -> mapToScreenState(state) }
            .onEach { state -> logger.d { "state=$state" } }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = mapToScreenState(webRtcCallManager.currentServiceStateFlow.value),
            )
    }

    private fun mapToScreenState(webRtcServiceState: WebRtcServiceState): WebRtcCallScreenState {
        val callInfo: CallInfo? = webRtcServiceState.callInfo
        val callState: WebRtcServiceState.CallState = webRtcServiceState.callState
        val remotePeer: RemotePeerInfo? = webRtcServiceState.remotePeer

        // The when covers every CallState. Only Error and Idle may come with a null callInfo or
        // remotePeer. Every other state uses requireNotNull, which throws IllegalArgumentException
        // when either is missing.
        return when (callState) {
            is WebRtcServiceState.CallState.CallInitiating -> {
                requireNotNull(callInfo)
                requireNotNull(remotePeer)
                WebRtcCallScreenState.OngoingCall(
                    remotePeer = remotePeer,
                    isVideoCall = webRtcServiceState.isVideoCall(),
                    callType = callInfo.callType,
                    callState = callState,
                    deviceState = webRtcServiceState.createDeviceState(),
                    videoState = webRtcServiceState.callVideoState,
                )
            }

            is WebRtcServiceState.CallState.CallActive,
            WebRtcServiceState.CallState.CallEnded,
            WebRtcServiceState.CallState.CallDeclined -> {
                // Active, Ended and Declined all map to OngoingCall rather than Idle. They differ
                // from the initiating branch only by passing activeCallStartTime.
                requireNotNull(callInfo)
                requireNotNull(remotePeer)
                WebRtcCallScreenState.OngoingCall(
                    remotePeer = remotePeer,
                    isVideoCall = webRtcServiceState.isVideoCall(),
                    callType = callInfo.callType,
                    callState = callState,
                    deviceState = webRtcServiceState.createDeviceState(),
                    videoState = webRtcServiceState.callVideoState,
                    activeCallStartTime = webRtcServiceState.callActiveStartTime,
                )
            }

            is WebRtcServiceState.CallState.CallPreActive -> {
                requireNotNull(callInfo)
                requireNotNull(remotePeer)
                // Before the call is active, only the call's direction decides the screen.
                // Incoming gets the accept or decline screen, which carries just the peer and the
                // video flag. Outgoing gets the ongoing-call screen with device and video state.
                when (callInfo.callType) {
                    Incoming -> WebRtcCallScreenState.IncomingCall(
                        remotePeer = remotePeer,
                        isVideoCall = webRtcServiceState.isVideoCall(),
                    )

                    Outgoing -> WebRtcCallScreenState.OngoingCall(
                        remotePeer = remotePeer,
                        isVideoCall = webRtcServiceState.isVideoCall(),
                        callType = callInfo.callType,
                        callState = callState,
                        deviceState = webRtcServiceState.createDeviceState(),
                        videoState = webRtcServiceState.callVideoState,
                    )
                }
            }

            WebRtcServiceState.CallState.Error -> WebRtcCallScreenState.Error
            WebRtcServiceState.CallState.Idle -> WebRtcCallScreenState.Idle
        }
    }

    /**
     * Each action delegates with no checks here. For example, accepting when no call is incoming
     * is left to the manager.
     */
    fun acceptIncomingCall() {
        webRtcCallManager.acceptIncomingCall()
    }

    fun declineIncomingCall() {
        webRtcCallManager.declineIncomingCall()
    }

    fun endActiveCall() {
        webRtcCallManager.endActiveCall()
    }

    fun toggleEnableCamera() {
        webRtcCallManager.toggleEnableCamera()
    }

    fun switchCamera() {
        webRtcCallManager.switchCamera()
    }

    fun toggleMicrophoneMuteState() {
        webRtcCallManager.toggleMicrophoneMuteState()
    }

    fun toggleEnableSpeaker() {
        webRtcCallManager.toggleEnableSpeaker()
    }

    /**
     * Fallbacks apply when there is no session. The camera then follows whether the call is a
     * video call, and the microphone counts as enabled. For example, a voice call with no session
     * gives camera false and microphone true. The speaker is on only when the audio device is
     * Speakerphone; any other device, or null, counts as off.
     */
    private fun WebRtcServiceState.createDeviceState(): WebRtcCallScreenState.OngoingCall.DeviceState {
        return WebRtcCallScreenState.OngoingCall.DeviceState(
            isCameraEnabled = session?.isCameraEnabled ?: isVideoCall(),
            isMicrophoneEnabled = session?.isMicrophoneEnabled ?: true,
            isSpeakerEnabled = audioDevice == AudioDevice.Speakerphone
        )
    }
}
