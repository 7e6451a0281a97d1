/*
 * Seek callback that passes each Float position straight to the audio player's seekTo.
 */
package com.tordero.android.messenger.presentation.uielements

import com.tordero.android.audioplayer.AudioPlayer

internal class VoiceMessageSeekFunction(
    private val audioPlayer: AudioPlayer,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        audioPlayer.seekTo(it)
    }
}
