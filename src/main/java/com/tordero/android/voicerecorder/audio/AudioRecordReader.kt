package com.tordero.android.voicerecorder.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import io.getstream.log.taggedLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Provides the ability to read audio samples from the microphone.
 */
public class AudioRecordReader {

    public sealed interface Result {

        public class Data(
            val audioBuffer: ShortArray,
            val readSize: Int,
        ) : Result

        public class Error(
            val errorCode: Int,
        ) : Result
    }

    private val logger by taggedLogger()

    private val audioFormat: AudioFormat by lazy {
        AudioFormat.Builder()
            .setSampleRate(SAMPLE_RATE)
            .setEncoding(AUDIO_FORMAT)
            .setChannelMask(CHANNEL_CONFIG)
            .build()
    }

    /**
     * Property initializers run in order: this buffer must exist before audioRecord, whose size it
     * sets.
     */
    private val audioDataBuffer: ShortArray = createAudioDataBuffer()

    /**
     * Building the AudioRecord needs the RECORD_AUDIO permission to be granted before this class
     * is constructed.
     */
    private val audioRecord: AudioRecord = AudioRecord.Builder()
        .setAudioFormat(audioFormat)
        .setAudioSource(AUDIO_SOURCE)
        .setBufferSizeInBytes(audioDataBuffer.size * AUDIO_FORMAT_BYTES)
        .build()

    private var noiseSuppressor: NoiseSuppressor? = null
    private var automaticGainControl: AutomaticGainControl? = null

    /**
     * Runs after audioRecord is built, because the effects attach to its audio session id.
     */
    init {
        initializeAudioEffects()
    }

    /**
     * Provides the buffer size required to hold the amount of audio returned during a read.
     */
    public val audioBufferSize: Int get() = audioDataBuffer.size

    /**
     * Starts reading from the [AudioRecord], passing the read buffers to the [onAudio] callback.
     *
     * This function will start a loop within the scope provided by [scope].  For this reason, it
     * is important to call stop when finished, in order to end this loop.
     *
     * ```
     * var reader = AudioRecordReader()
     * reader.start(scope) {
     *     // Do something with the audio buffer.
     * }
     *
     * // Stop reading
     * reader.stop()
     * ```
     *
     * @param scope The coroutine scope to execute the recording loop in.
     * @param onAudio A callback invoked with new buffers.
     */
    public fun start(
        scope: CoroutineScope,
        onAudio: suspend (Result) -> Unit,
    ): Job {
        check(audioRecord.state == AudioRecord.STATE_INITIALIZED) {
            "start() was called on an uninitialized AudioRecordReader."
        }
        // Both checks also fail after stop(): release() leaves the record uninitialized, so a
        // reader cannot be restarted.
        check(audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            "start() was called on a started AudioRecordReader."
        }

        return scope.launch {
            audioRecord.startRecording()

            // The loop ends on scope cancellation or once stop() releases the record. onAudio is
            // awaited before the next read.
            while (isActive && audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                onAudio(readAudioData())
            }
        }
    }

    /**
     * Stops the reading from the [AudioRecord]
     */
    public fun stop() {
        // Releasing the record also ends the read loop in start().
        audioRecord.release()
        noiseSuppressor?.release()
        noiseSuppressor = null
        automaticGainControl?.release()
        automaticGainControl = null
    }

    private fun readAudioData(): Result {
        val readSize = audioRecord.read(
            audioDataBuffer,
            0,
            audioDataBuffer.size,
        )

        // Data always wraps the same shared buffer. Only the first readSize entries are valid, and
        // they are overwritten by the next read.
        return with(readSize) {
            when {
                isAudioRecordErrorResult(this) -> Result.Error(errorCode = this)
                else -> Result.Data(
                    audioBuffer = audioDataBuffer,
                    readSize = this,
                )
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun createAudioDataBuffer(): ShortArray {
        // getMinBufferSize returns bytes, but the value is used as a count of shorts. A minimum of
        // 3840 gives 3840 shorts, and audioRecord gets 7680 bytes. A negative error result makes
        // the array creation throw.
        return AudioRecord.getMinBufferSize(
            /* sampleRateInHz = */ audioFormat.sampleRate,
            /* channelConfig = */ audioFormat.channelMask,
            /* audioFormat = */ audioFormat.encoding,
        )
            .also { minBufferSize ->
                logger.d { "createAudioDataBuffer() minBufferSize=$minBufferSize" }
            }
            .let { ShortArray(size = it) }
    }

    /**
     * Both effects are optional. If one is unavailable or fails to be created, it stays null and
     * recording goes on without it.
     */
    private fun initializeAudioEffects() {
        if (NoiseSuppressor.isAvailable()) {
            try {
                noiseSuppressor = NoiseSuppressor.create(audioRecord.audioSessionId).apply {
                    enabled = true
                }
            }
            catch (ex: Exception) {
                logger.e(ex) { "Error initializing NoiseSuppressor" }

                noiseSuppressor = null
            }
        }

        if (AutomaticGainControl.isAvailable()) {
            try {
                automaticGainControl = AutomaticGainControl.create(audioRecord.audioSessionId).apply {
                    enabled = true
                }
            }
            catch (ex: Exception) {
                logger.e(ex) { "Error initializing AutomaticGainControl" }

                automaticGainControl = null
            }
        }
    }

    private fun isAudioRecordErrorResult(result: Int): Boolean {
        // Negative values are AudioRecord error codes. Zero is a valid empty read.
        return result < 0
    }

    private companion object {

        /**
         * Sample rate in Hz.
         */
        const val SAMPLE_RATE = 48000

        const val AUDIO_SOURCE = MediaRecorder.AudioSource.MIC
        const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        /**
         * Bytes per ENCODING_PCM_16BIT sample.
         */
        const val AUDIO_FORMAT_BYTES = 2
    }
}
