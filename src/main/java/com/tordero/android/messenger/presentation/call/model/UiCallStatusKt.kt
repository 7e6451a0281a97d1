/*
 * Reduces WebRtcServiceState call states to UI statuses, then decides from a status whether the
 * top bar shows the name.
 */
package com.tordero.android.messenger.presentation.call.model

import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState

/**
 * Error maps to None, the same as Idle, so a failed call reads as no call at all.
 */
fun WebRtcServiceState.CallState.toUiCallStatus() = when (this) {
    WebRtcServiceState.CallState.Idle,
    WebRtcServiceState.CallState.Error,
        -> UiCallStatus.None

    // Both setup phases before the call is active show as Connecting.
    WebRtcServiceState.CallState.CallPreActive,
    WebRtcServiceState.CallState.CallInitiating,
        -> UiCallStatus.Connecting

    WebRtcServiceState.CallState.CallEnded -> UiCallStatus.Ended

    WebRtcServiceState.CallState.CallActive -> UiCallStatus.Active

    WebRtcServiceState.CallState.CallDeclined -> UiCallStatus.Declined
}

/**
 * Only Connecting and Declined hide the name.
 */
fun UiCallStatus.shouldShowNameInTopBar() = this == UiCallStatus.None ||
        this == UiCallStatus.Active ||
        this == UiCallStatus.Ended
