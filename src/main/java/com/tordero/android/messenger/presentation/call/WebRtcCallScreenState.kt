/*
 * Models each phase of the call screen as one sealed set of cases, so a consumer can branch
 * exhaustively over them in a when expression; every case exposes remotePeer.
 */
package com.tordero.android.messenger.presentation.call

import com.tordero.android.messenger.data.webrtc.model.CallInfo
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.state.CallVideoState
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState

/**
 * Immutable classes to capture the "state" of the call screen.
 */
sealed interface WebRtcCallScreenState {
    /**
     * Null only in Idle and Error; IncomingCall and OngoingCall override it with a non-null type.
     */
    val remotePeer: RemotePeerInfo?

    data object Idle : WebRtcCallScreenState {
        override val remotePeer: RemotePeerInfo?
            get() = null
    }

    data object Error : WebRtcCallScreenState {
        override val remotePeer: RemotePeerInfo?
            get() = null
    }

    data class IncomingCall(
        override val remotePeer: RemotePeerInfo,
        val isVideoCall: Boolean
    ) : WebRtcCallScreenState

    data class OngoingCall(
        override val remotePeer: RemotePeerInfo,
        val isVideoCall: Boolean,
        val callType: CallInfo.CallType,
        val callState: WebRtcServiceState.CallState,
        val deviceState: DeviceState,
        val videoState: CallVideoState,
        val activeCallStartTime: Long = ACTIVE_TIME_NONE
    ) : WebRtcCallScreenState {
        /**
         * Declared in the class body, so it is left out of equals, hashCode and copy, and is read
         * from videoState once when the object is built.
         */
        val videoTracks = videoState.tracks

        companion object {
            /**
             * Default for activeCallStartTime when no start time is passed.
             */
            const val ACTIVE_TIME_NONE = -1L
        }

        data class DeviceState(
            val isCameraEnabled: Boolean = true,
            val isMicrophoneEnabled: Boolean = true,
            val isSpeakerEnabled: Boolean = false
        )
    }
}
