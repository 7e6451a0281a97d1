/*
 * Lets handleVoiceRecorderStateUpdate be passed where a suspend (VoiceRecorderState) -> Unit is
 * expected; each invoke forwards the state to the held view model.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.voicerecorder.VoiceRecorderState

// Adapts the non-suspending handleVoiceRecorderStateUpdate to a suspend function.
internal class HandleVoiceRecorderStateUpdateReference(
    private val receiver: Chat2ViewModel
) : suspend (VoiceRecorderState) -> Unit {
    override suspend fun invoke(state: VoiceRecorderState) {
        receiver.handleVoiceRecorderStateUpdate(state)
    }
}
