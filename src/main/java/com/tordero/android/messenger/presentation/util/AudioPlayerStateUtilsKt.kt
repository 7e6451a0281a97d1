/*
 * Reads an audio player state. Two helpers check whether the current media id matches a voice
 * message's source or a recorder file's path. The third gives playback progress as position
 * divided by duration.
 */
package com.tordero.android.messenger.presentation.util

import com.tordero.android.audioplayer.AudioPlayer
import com.tordero.android.messenger.presentation.chat.ChatUiItem
import com.tordero.android.voicerecorder.VoiceRecorderResult

fun AudioPlayer.State.isActiveVoiceMessage(message: ChatUiItem.VoiceMessage): Boolean {
    return mediaId != null && mediaId == message.audioData.src
}

fun AudioPlayer.State.isActiveRecorderResult(recorderResult: VoiceRecorderResult): Boolean {
    return mediaId != null && mediaId == recorderResult.file.path
}

fun AudioPlayer.State.calculateProgress(durationFallBack: Long? = null): Float {
    val totalDuration = durationMs ?: durationFallBack
    // A missing or zero duration yields 0 instead of a division by zero; for example, 1500 ms of
    // 6000 gives 0.25.
    return if (totalDuration == null || totalDuration == 0L) {
        0f
    } else {
        (currentPositionMs.toDouble() / totalDuration).toFloat()
    }
}
