/*
 * Wraps the system AudioManager obtained from the application context, so an instance does not
 * keep an Activity alive. saveInitialAudioState and restoreInitialAudioState bracket a session:
 * save first, then change mode, speaker and mute, then restore. If restore runs without a save, it
 * puts back MODE_NORMAL, speaker off and microphone unmuted. Call focus keeps its own request
 * object between requestCallAudioFocus and abandonCallAudioFocus, while the compat focus methods
 * use whatever request the caller passes in.
 */
package com.tordero.android.core.data.audio

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

/**
 * The platform [AudioManager] behind the calls the voice recorder and the call audio code make:
 * audio focus, mode, speaker/microphone and communication-device routing.
 */
class AndroidAudioManagerCompat(context: Context) {

    private val appContext = context.applicationContext
    private val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * These defaults are what restoreInitialAudioState applies if saveInitialAudioState was never
     * called.
     */
    private var savedAudioMode = AudioManager.MODE_NORMAL
    private var savedIsSpeakerPhoneOn = false
    private var savedIsMicrophoneMute = false

    private var callFocusRequest: AudioFocusRequest? = null

    /**
     * The listener ignores focus changes, but the builder and the pre-O request both need one.
     * Before O, abandonAudioFocus also identifies the request by this same listener instance.
     */
    private val callFocusListener = AudioManager.OnAudioFocusChangeListener { }

    fun requireAudioFocus(request: AudioFocusRequestCompat): Int =
        AudioManagerCompat.requestAudioFocus(audioManager, request)

    fun abandonAudioFocus(request: AudioFocusRequestCompat): Int =
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, request)

    fun saveInitialAudioState() {
        savedAudioMode = audioManager.mode
        @Suppress("DEPRECATION")
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn
        savedIsMicrophoneMute = audioManager.isMicrophoneMute
    }

    fun restoreInitialAudioState() {
        setSpeakerphoneOn(savedIsSpeakerPhoneOn)
        setMicrophoneMute(savedIsMicrophoneMute)
        audioManager.mode = savedAudioMode
    }

    @Suppress("DEPRECATION")
    fun isWiredHeadsetOn(): Boolean = audioManager.isWiredHeadsetOn

    fun setMicrophoneMute(mute: Boolean) {
        // The value is written only when it differs, which skips a system call that would change
        // nothing.
        if (audioManager.isMicrophoneMute != mute) {
            audioManager.isMicrophoneMute = mute
        }
    }

    fun setMode(mode: Int) {
        audioManager.mode = mode
    }

    @Suppress("DEPRECATION")
    fun setSpeakerphoneOn(on: Boolean) {
        if (audioManager.isSpeakerphoneOn != on) {
            audioManager.isSpeakerphoneOn = on
        }
    }

    fun requestCallAudioFocus(): Boolean {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and above the request is built once and cached, so abandonCallAudioFocus can
            // pass back the same object. The cache is cleared there, so the next request builds a
            // new one.
            val request = callFocusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setOnAudioFocusChangeListener(callFocusListener)
                .build()
                .also { callFocusRequest = it }
            audioManager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                callFocusListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            )
        }
        // Only AUDIOFOCUS_REQUEST_GRANTED gives true. A failed result, or any other result, gives
        // false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun abandonCallAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            callFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            callFocusRequest = null
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(callFocusListener)
        }
    }

    /**
     * An earpiece is inferred from the telephony feature, so a device without telephony reports
     * false.
     */
    fun hasEarpiece(): Boolean =
        appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    /**
     * On M and above, a device without FEATURE_AUDIO_OUTPUT returns false. Otherwise the result
     * depends on whether any output device is the built-in speaker. Below M the devices cannot be
     * listed, so true is assumed.
     */
    fun hasSpeakerphone(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT)
        ) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .any { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
        }
        return true
    }

    /**
     * Communication-device routing exists only from API 31 (S), so callers must check the SDK
     * level before calling this and the two methods below.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun getAvailableCommunicationDevices(): List<AudioDeviceInfo> =
        audioManager.availableCommunicationDevices

    @RequiresApi(Build.VERSION_CODES.S)
    fun setCommunicationDevice(device: AudioDeviceInfo): Boolean =
        audioManager.setCommunicationDevice(device)

    @RequiresApi(Build.VERSION_CODES.S)
    fun clearCommunicationDevice() {
        audioManager.clearCommunicationDevice()
    }
}
