/*
 * Logs each audio focus change at info level, turning the AudioManager focus constant into its
 * readable name before writing it to the WebRTC-tagged logger.
 */
package com.tordero.android.messenger.data.webrtc.audio

import android.media.AudioManager
import io.getstream.log.taggedLogger

/**
 * Implementation of [AudioManager.OnAudioFocusChangeListener] that logs audio focus changes.
 */
internal object AudioFocusChangeLogger : AudioManager.OnAudioFocusChangeListener {

    private val logger by taggedLogger("[WebRTC] AudioFocusChangeLogger")

    override fun onAudioFocusChange(audioFocus: Int) {
        // Only the seven listed gain and loss constants are named. Any other value, for example
        // AUDIOFOCUS_NONE (0), is logged as AUDIOFOCUS_INVALID, so the raw integer does not appear
        // in the log.
        val focusChange = when (audioFocus) {
            AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN"
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> "AUDIOFOCUS_GAIN_TRANSIENT"
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE ->
                "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE"
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK ->
                "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK"
            AudioManager.AUDIOFOCUS_LOSS -> "AUDIOFOCUS_LOSS"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
            else -> "AUDIOFOCUS_INVALID"
        }
        logger.i { "onAudioFocusChange() focusChange=$focusChange" }
    }
}
