/*
 * Requests and releases transient exclusive audio focus for recording. The single focus request is
 * built lazily and reused, so abandoning focus releases the same request that was granted.
 */
package com.tordero.android.voicerecorder.audio

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import com.tordero.android.core.data.audio.AndroidAudioManagerCompat

/**
 * Wrapper class for Audio Focus logic
 */
public class AudioRecorderFocusManager(
    private val context: Context,
    private val changeListener: AudioManager.OnAudioFocusChangeListener,
) {

    private val audioManager: AndroidAudioManagerCompat by lazy {
        AndroidAudioManagerCompat(context)
    }

    private val focusRequest: AudioFocusRequestCompat by lazy {
        val playbackAttributes = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .build()

        // Transient exclusive gain asks for temporary focus during which no other audio should
        // play, and focus changes are reported to changeListener.
        AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
            .setAudioAttributes(playbackAttributes)
            .setOnAudioFocusChangeListener(changeListener)
            .build()
    }

    /**
     * Returns the manager's result code unchanged, and callers must check it.
     */
    public fun requestAudioFocus(): Int {
        return audioManager.requireAudioFocus(focusRequest)
    }

    public fun abandonAudioFocus(): Int {
        return audioManager.abandonAudioFocus(focusRequest)
    }
}
