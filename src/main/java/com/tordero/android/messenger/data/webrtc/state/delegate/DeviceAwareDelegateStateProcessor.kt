/*
 * Routes camera, microphone and audio-device requests for a WebRTC call to the active session or
 * the interactor, then returns the next service state. Camera and microphone handlers act only
 * through the nullable session, so they do nothing when no session exists. Picking an audio device
 * goes to the interactor and leaves the state as it is. The state's audioDevice field changes only
 * in handleAudioDeviceChange.
 */
package com.tordero.android.messenger.data.webrtc.state.delegate

import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.manager.WebRtcInteractor
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import com.tordero.android.messenger.data.webrtc.state.WebRtcStateProcessor
import io.getstream.log.TaggedLogger
import io.getstream.log.taggedLogger

internal class DeviceAwareDelegateStateProcessor(
    logTag: String,
    webRtcInteractor: WebRtcInteractor,
) : WebRtcStateProcessor(webRtcInteractor) {
    /**
     * The tag comes from the constructor, so each owner of this delegate logs under its own tag.
     */
    override val logger: TaggedLogger by taggedLogger(logTag)

    override suspend fun handleToggleEnableCamera(currentState: WebRtcServiceState): WebRtcServiceState {
        logger.d { "handleToggleEnableCamera()" }
        currentState.session?.toggleCameraEnabledState()
        // The copy has the same field values; the camera change lives in the session, not in any
        // state field.
        return currentState.copy()
    }

    override suspend fun handleSwitchCamera(currentState: WebRtcServiceState): WebRtcServiceState {
        logger.d { "handleSwitchCamera()" }
        currentState.session?.switchCamera()
        return currentState.copy()
    }

    override suspend fun handleToggleMicrophoneMuteState(currentState: WebRtcServiceState): WebRtcServiceState {
        logger.d { "handleToggleMicrophoneMuteState()" }
        currentState.session?.toggleMicrophoneMuteState()
        return currentState.copy()
    }

    override suspend fun setAudioDevice(
        currentState: WebRtcServiceState,
        audioDevice: AudioDevice,
    ): WebRtcServiceState {
        logger.d { "setAudioDevice() audioDevice=$audioDevice" }
        webRtcInteractor.setSelectedAudioDevice(audioDevice)
        // The state is returned unchanged here; its audioDevice is updated only when
        // handleAudioDeviceChange receives a non-null selection.
        return currentState
    }

    override suspend fun handleAudioDeviceChange(
        currentState: WebRtcServiceState,
        selectedAudioDevice: AudioDevice?,
        audioDevices: Set<AudioDevice>,
    ): WebRtcServiceState {
        logger.d { "handleAudioDeviceChange() selectedAudioDevice=$selectedAudioDevice" }

        // A null selection keeps the previous audioDevice, and the audioDevices set is ignored;
        // for example, selected = null with two devices available returns currentState itself.
        return if (selectedAudioDevice != null) {
            currentState.copy(
                audioDevice = selectedAudioDevice,
            )
        } else {
            currentState
        }
    }
}
