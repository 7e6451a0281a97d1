/*
 * Runs after a call has ended. handlePostEndCall waits 1500 ms so the call screen stays visible,
 * closes the call activity, waits another 350 ms, and then returns the idle state. In total, about
 * 1850 ms pass before idle.
 */
package com.tordero.android.messenger.data.webrtc.state.processor

import com.tordero.android.messenger.data.webrtc.manager.WebRtcInteractor
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import com.tordero.android.messenger.data.webrtc.state.WebRtcStateProcessor

import io.getstream.log.taggedLogger

import kotlinx.coroutines.delay

class EndedCallStateProcessor(
    webRtcInteractor: WebRtcInteractor,
) : WebRtcStateProcessor(webRtcInteractor) {

    companion object {
        private const val POST_END_CALL_IDLE_DELAY_MILLIS = 1500L
        private const val RESET_TO_IDLE_DELAY_MILLIS = 350L
    }

    override val logger by taggedLogger()

    override suspend fun handlePostEndCall(currentState: WebRtcServiceState): WebRtcServiceState {
        logger.i { "handlePostEndCall()" }
        // wait before closing the call screen
        delay(POST_END_CALL_IDLE_DELAY_MILLIS)

        // go back to idle
        logger.i { "handlePostEndCall() going back to CallState.Idle" }
        webRtcInteractor.finishWebRtcCallActivity()
        // The second pause runs after the activity is asked to finish and before the state resets
        // to idle.
        delay(RESET_TO_IDLE_DELAY_MILLIS)
        return idleState()
    }
}
