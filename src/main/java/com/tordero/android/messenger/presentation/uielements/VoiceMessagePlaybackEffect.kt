package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.tordero.android.audioplayer.AudioPlayer
import com.tordero.android.messenger.presentation.chat.ChatUiItem
import com.tordero.android.messenger.presentation.util.calculateProgress
import com.tordero.android.messenger.presentation.util.isActiveVoiceMessage

/**
 * Follows the player for one voice message: while the player holds this message's audio, the
 * play state and progress follow it and seeking is allowed; otherwise the message shows idle.
 */
internal suspend fun voiceMessagePlaybackEffect(
    player: AudioPlayer,
    message: ChatUiItem.VoiceMessage,
    isSeekEnabled: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    playProgress: MutableFloatState,
) {
    player.state.collect { state ->
        val isActive = state.isActiveVoiceMessage(message)
        isSeekEnabled.value = isActive && state.isReady
        isPlaying.value = isActive && state.isPlaying
        playProgress.floatValue = if (isActive) state.calculateProgress(message.audioData.durationMillis) else 0f
    }
}
