/*
 * Voice recorder UI state; instantSend defaults to true and recorderResult starts null.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.voicerecorder.VoiceRecorderResult

data class ChatVoiceRecorderState(
    val isRecording: Boolean = false,
    val instantSend: Boolean = true,
    val recorderResult: VoiceRecorderResult? = null
)
