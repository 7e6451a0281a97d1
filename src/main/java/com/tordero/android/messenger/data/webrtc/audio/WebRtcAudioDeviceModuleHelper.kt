package com.tordero.android.messenger.data.webrtc.audio

import android.content.Context
import android.media.AudioAttributes
import io.getstream.log.taggedLogger
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Builds the audio device module of the peer connection factory: voice-communication audio with
 * the platform echo canceler and noise suppressor where the device has them.
 */
object WebRtcAudioDeviceModuleHelper {

    private val logger by taggedLogger("[WebRTC] AudioDeviceModule")

    fun getAudioDeviceModule(context: Context): AudioDeviceModule {
        return JavaAudioDeviceModule.builder(context)
            .setUseHardwareAcousticEchoCanceler(JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported())
            .setUseHardwareNoiseSuppressor(JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported())
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioRecordErrorCallback(object : JavaAudioDeviceModule.AudioRecordErrorCallback {
                override fun onWebRtcAudioRecordInitError(errorMessage: String?) {
                    logger.e { "onWebRtcAudioRecordInitError() $errorMessage" }
                }

                override fun onWebRtcAudioRecordStartError(
                    errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode?,
                    errorMessage: String?
                ) {
                    logger.e { "onWebRtcAudioRecordStartError() $errorCode $errorMessage" }
                }

                override fun onWebRtcAudioRecordError(errorMessage: String?) {
                    logger.e { "onWebRtcAudioRecordError() $errorMessage" }
                }
            })
            .setAudioTrackErrorCallback(object : JavaAudioDeviceModule.AudioTrackErrorCallback {
                override fun onWebRtcAudioTrackInitError(errorMessage: String?) {
                    logger.e { "onWebRtcAudioTrackInitError() $errorMessage" }
                }

                override fun onWebRtcAudioTrackStartError(
                    errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode?,
                    errorMessage: String?
                ) {
                    logger.e { "onWebRtcAudioTrackStartError() $errorCode $errorMessage" }
                }

                override fun onWebRtcAudioTrackError(errorMessage: String?) {
                    logger.e { "onWebRtcAudioTrackError() $errorMessage" }
                }
            })
            .createAudioDeviceModule()
    }
}
