package com.tordero.android.messenger.data.webrtc.audio.ringer

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import io.getstream.log.taggedLogger

/**
 * Plays the caller's ring-back tone on the voice-call stream while an outgoing call waits for an
 * answer.
 */
class OutgoingCallRinger(private val context: Context) {

    enum class Type(val tone: Int) {
        Ringing(ToneGenerator.TONE_SUP_RINGTONE)
    }

    private val logger by taggedLogger("[WebRTC] OutgoingCallRinger")

    private var toneGenerator: ToneGenerator? = null

    fun start(type: Type) {
        stop()
        toneGenerator = try {
            ToneGenerator(AudioManager.STREAM_VOICE_CALL, TONE_VOLUME).apply { startTone(type.tone) }
        } catch (e: RuntimeException) {
            logger.e(e) { "start() failed to create the tone generator" }
            null
        }
    }

    fun stop() {
        toneGenerator?.let {
            it.stopTone()
            it.release()
        }
        toneGenerator = null
    }

    private companion object {
        const val TONE_VOLUME = 80
    }
}
