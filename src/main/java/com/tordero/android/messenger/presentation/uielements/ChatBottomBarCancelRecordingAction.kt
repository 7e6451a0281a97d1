/*
 * Forwards each invocation to cancel on the held mic-button state.
 */
package com.tordero.android.messenger.presentation.uielements

private class ChatBottomBarCancelRecordingAction(
    private val receiver: ChatVoiceRecorderMicButtonState,
) : () -> Unit {
    override fun invoke(): Unit = receiver.cancel()
}
