/*
 * Forwards an incoming-call accept click, passing the state's video flag to the callback.
 */
package com.tordero.android.messenger.presentation.call

internal fun CallScreenRootAcceptIncomingCallClick(
    onAcceptIncomingCallClick: (isVideoCall: Boolean) -> Unit,
    screenState: WebRtcCallScreenState.IncomingCall,
) {
    onAcceptIncomingCallClick.invoke(screenState.isVideoCall)
}
