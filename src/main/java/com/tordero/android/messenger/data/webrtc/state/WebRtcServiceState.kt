/*
 * Immutable snapshot of one call's service state: the WebRtcStateProcessor, session, call info,
 * peer, audio route, video and setup flags, and any pending remote offer. Changes are made by
 * building a new instance through copy, which keeps every field that is not passed. Nullable
 * members have require accessors that fail when absent.
 */
package com.tordero.android.messenger.data.webrtc.state

import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.CallInfo
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.webrtc.session.WebRtcSession

/**
 * Not a data class, so equality is by reference and copy is written by hand below;
 * callActiveStartTime defaults to -1.
 */
class WebRtcServiceState(
    val processor: WebRtcStateProcessor,
    val session: WebRtcSession? = null,
    val callInfo: CallInfo? = null,
    val callState: CallState = CallState.Idle,
    val callActiveStartTime: Long = -1,
    val remotePeer: RemotePeerInfo? = null,
    val audioDevice: AudioDevice = AudioDevice.Earpiece,
    val callVideoState: CallVideoState = CallVideoState(),
    val callSetupState: CallSetupState = CallSetupState(),
    val remoteOffer: WebRtcWsEventModels.Offer? = null,
) {

    data class CallSetupState(
        val isWaitingForTelecom: Boolean = false,
        val isApprovedByTelecom: Boolean = false,
    )

    /**
     * Closed set of call phases, so a when over CallState can be exhaustive without an else
     * branch.
     */
    sealed interface CallState {
        data object Idle : CallState
        data object Error : CallState
        data object CallInitiating : CallState
        data object CallPreActive : CallState
        data object CallActive : CallState
        data object CallDeclined : CallState
        data object CallEnded : CallState
    }

    /**
     * A null callInfo counts as not starting with video, so then only the switch flag decides.
     */
    fun isVideoCall() = callInfo?.startWithVideo == true || callVideoState.switchedToVideoCall

    /**
     * Not stored in the constructor; it reads the current session and is null whenever session is
     * null.
     */
    val callIds: CallIds?
        get() = session?.callIds

    /**
     * Each require accessor throws IllegalArgumentException when its value is null.
     */
    fun requireCallInfo(): CallInfo = requireNotNull(callInfo)
    fun requireRemotePeer(): RemotePeerInfo = requireNotNull(remotePeer)
    fun requireSession(): WebRtcSession = requireNotNull(session)

    /**
     * Passing null explicitly clears a nullable field, because the defaults apply only to
     * arguments that are left out.
     */
    fun copy(
        processor: WebRtcStateProcessor = this.processor,
        session: WebRtcSession? = this.session,
        callInfo: CallInfo? = this.callInfo,
        callState: CallState = this.callState,
        callVideoState: CallVideoState = this.callVideoState,
        callSetupState: CallSetupState = this.callSetupState,
        callActiveStartTime: Long = this.callActiveStartTime,
        remotePeer: RemotePeerInfo? = this.remotePeer,
        audioDevice: AudioDevice = this.audioDevice,
        remoteOffer: WebRtcWsEventModels.Offer? = this.remoteOffer,
    ): WebRtcServiceState = WebRtcServiceState(
        processor = processor,
        session = session,
        callInfo = callInfo,
        callState = callState,
        callActiveStartTime = callActiveStartTime,
        remotePeer = remotePeer,
        audioDevice = audioDevice,
        callVideoState = callVideoState,
        callSetupState = callSetupState,
        remoteOffer = remoteOffer,
    )
}
