/*
 * Wraps a non-null recorder result, so a preview always holds one.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.voicerecorder.VoiceRecorderResult

data class ChatVoiceRecordingPreviewState(
    val recorderResult: VoiceRecorderResult
)
