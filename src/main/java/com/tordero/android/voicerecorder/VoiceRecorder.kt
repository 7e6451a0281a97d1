/*
 * Records microphone audio into a file while measuring each chunk's level for a waveform, and
 * publishes progress through a state flow. Two unlimited channels, each drained by its own
 * coroutine, put work in order. Start and reset go through the recording queue. Stop and every
 * encode go through the file-write queue, so a stop runs after the chunks queued before it. The
 * reader callback stores each chunk's level under a mutex and passes a copy of the samples to the
 * encoder. Stopping cancels the reader, releases the encoder and emits Done with file, duration
 * and waveform, or Idle after a cancel.
 */
package com.tordero.android.voicerecorder

import android.content.Context
import android.media.AudioManager
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.voicerecorder.audio.AudioRecordReader
import com.tordero.android.voicerecorder.audio.AudioRecorderFocusManager
import com.tordero.android.voicerecorder.encoder.AudioEncoder
import com.tordero.android.voicerecorder.files.VoiceRecordingFileConfig
import com.tordero.android.voicerecorder.files.VoiceRecordingFileManager
import com.tordero.android.voicerecorder.utils.DefaultAudioLevelCalculator
import io.getstream.log.taggedLogger
import java.io.File
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@OptIn(ExperimentalTime::class)
public class VoiceRecorder(
    context: Context,
    private val fileManager: VoiceRecordingFileManager,
    private val fileConfig: VoiceRecordingFileConfig,
    private val audioEncoder: AudioEncoder,
    private val audioLevelCalculator: DefaultAudioLevelCalculator,
) {
    private val logger by taggedLogger()
    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    /**
     * A SupervisorJob keeps a failure in the reader job from cancelling the two queue-draining
     * coroutines that share this scope.
     */
    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(
            SupervisorJob() +
                CoroutineName("VoiceRecorder") + ioDispatcher,
        )
    }

    /**
     * Monotonic marks keep elapsed durations unaffected by wall-clock changes.
     */
    private val timeSource: TimeSource = TimeSource.Monotonic

    /**
     * Queue that handles recording actions to ensure they are executed sequentially.
     */
    private val recordingQueue = Channel<Action>(
        capacity = Channel.UNLIMITED,
    )

    /**
     * Queue that handles file writing actions to ensure they are executed sequentially.
     */
    private val fileWriteQueue = Channel<Action>(
        capacity = Channel.UNLIMITED,
    )

    // Data
    private var audioRecordReader: AudioRecordReader? = null
    /**
     * Replaced rather than cleared on each start or cancel. It is only touched under levelsLock,
     * because the reader callback and stopRecordingInternal use it from different coroutines.
     */
    private var audioLevels = mutableListOf<Float>()
    private val levelsLock = Mutex()
    private var outputFile: File? = null
    private var voiceRecordingJob: Job? = null

    private val _state = MutableStateFlow<VoiceRecorderState>(VoiceRecorderState.Idle)
    public val state: StateFlow<VoiceRecorderState> = _state

    /**
     * Only a permanent loss ends the recording; other focus changes are ignored. The stop is
     * queued, so the focus callback returns at once.
     */
    private val audioRecorderFocusManager = AudioRecorderFocusManager(context) { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            logger.i { "Lost audio focus (change=$focusChange), stopping recording." }
            stopRecording(cancelled = false)
        }
    }

    /**
     * Both consumers start here, which forces the lazy scope and the injected IO dispatcher to
     * resolve during construction.
     */
    init {
        startRecordingQueue()
        startFileWriteQueue()
    }

    public val isIdle: Boolean get() = state.value == VoiceRecorderState.Idle

    /**
     * trySend on an UNLIMITED channel does not suspend, so the caller returns before the start
     * actually runs.
     */
    public fun startRecording() {
        recordingQueue.trySend {
            startRecordingInternal()
        }
    }

    /**
     * The stop uses the write queue rather than the recording queue, so it runs only after the
     * encode actions already queued, and the encoder is released after those chunks are written.
     */
    public fun stopRecording(cancelled: Boolean) {
        fileWriteQueue.trySend {
            stopRecordingInternal(cancelled = cancelled)
        }
    }

    /**
     * Resets the recorder to the idle state.
     * This will wait for the current operation to finish before resetting.
     */
    public fun resetToIdle() {
        // resetInternal only clears outputFile and emits Idle; it does not touch the reader, the
        // encoder or audio focus.
        recordingQueue.trySend {
            resetInternal()
        }
    }

    /**
     * Immediately deletes the recording.
     */
    public fun deleteRecording(result: VoiceRecorderResult) {
        // Runs directly on the caller's thread and bypasses both queues.
        fileManager.deleteFile(result.file)
    }

    // Internal

    /**
     * Starts the voice recording.
     */
    private suspend fun startRecordingInternal() {
        // Idle and Done both allow a new start; a previous Done result's file is left in place.
        if (_state.value is VoiceRecorderState.Recording) {
            logger.w { "startRecordingInternal() Recorder is busy, ignoring." }
            return
        }

        // Recording proceeds even if audio focus is not granted
        val focusRequestResult = audioRecorderFocusManager.requestAudioFocus()
        if (focusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            logger.w { "startRecordingInternal() Could not gain audio focus (code=$focusRequestResult)" }
        }

        // The file is created and the encoder initialised before the reader starts, so the first
        // chunk always has an open encoder.
        val audioRecordReader = AudioRecordReader()
        this.audioRecordReader = audioRecordReader
        val file = fileManager.createFile(fileConfig)
        audioEncoder.init(file)
        this.outputFile = file
        levelsLock.withLock {
            this.audioLevels = mutableListOf()
        }
        // The mark is kept inside the Recording state, and stopRecordingInternal later reads it to
        // compute the duration.
        val startTime = timeSource.markNow()
        _state.value = VoiceRecorderState.Recording(startTime)

        // The callback runs for each reader result. Past the limit it queues a stop instead of
        // encoding; chunks arriving before that stop runs queue further stops, which return early
        // at the state check.
        voiceRecordingJob = audioRecordReader.start(coroutineScope) { result ->
            // Yield between audio samples
            yield()

            // Limit recording duration
            if (startTime.elapsedNow() > MAX_VOICE_RECORDING_DURATION) {
                logger.d { "startRecordingInternal() time limit reached, stopping." }
                stopRecording(cancelled = false)
            } else {
                handleAudioResult(result)
            }
        }

        logger.d { "startRecordingInternal() file=$outputFile, startTime=$startTime" }
    }

    /**
     * Stops the voice recording and saves the recording details.
     */
    private suspend fun stopRecordingInternal(cancelled: Boolean) {
        logger.d { "stopRecordingInternal() cancelled=$cancelled, file=$outputFile, currentState=${_state.value}" }

        // A stop when not recording returns without effect, so duplicate stops do nothing.
        val recording = _state.value as? VoiceRecorderState.Recording ?: return
        val duration = recording.startTime.elapsedNow()

        audioRecorderFocusManager.abandonAudioFocus()

        // The job is cancelled before the reader is stopped, so no more callbacks run and no more
        // encodes are queued while the encoder is released.
        voiceRecordingJob?.cancel()
        this.voiceRecordingJob = null

        audioRecordReader?.stop()
        this.audioRecordReader = null

        audioEncoder.release()

        // Holding the lock keeps a late level from changing the list while the waveform is built.
        // When cancelled, deleteRecording nulls outputFile and emits Idle, so the file check below
        // emits Idle again instead of a Done result.
        levelsLock.withLock {
            if (cancelled) {
                deleteRecording()
                audioLevels = mutableListOf()
            }
            val file = outputFile
            _state.emit(
                if (file == null) {
                    VoiceRecorderState.Idle
                } else {
                    VoiceRecorderState.Done(
                        VoiceRecorderResult(
                            file = file,
                            mimeType = fileConfig.mimeType,
                            duration = duration,
                            waveform = DefaultAudioLevelCalculator.generateWaveform(
                                audioLevels,
                                AUDIO_WAVEFORM_SIZE,
                            ),
                        ),
                    )
                },
            )
        }
    }

    /**
     * Handles the audio recording result.
     *
     * @param result The result of the audio recording.
     */
    private suspend fun handleAudioResult(result: AudioRecordReader.Result) {
        when (result) {
            is AudioRecordReader.Result.Data -> {
                val level = audioLevelCalculator.calculateAudioLevel(result.audioBuffer)
                levelsLock.withLock {
                    audioLevels.add(level)
                }
                encodeAndWriteAudioData(result.audioBuffer, result.readSize)
            }

            is AudioRecordReader.Result.Error -> {
                logger.e { "handleAudioResult() recording error. code=${result.errorCode}" }
                // The chunk is dropped and recording continues; errors do not stop the recorder.
                return
            }
        }
    }

    private fun encodeAndWriteAudioData(audioBuffer: ShortArray, readSize: Int) {
        // The whole buffer is copied, and readSize travels with the copy to the encoder.
        val bufferCopy = ShortArray(audioBuffer.size)
        // Each chunk gets its own array, since queued encodes may run after the reader has
        // reused its buffer.
        System.arraycopy(audioBuffer, 0, bufferCopy, 0, audioBuffer.size)

        fileWriteQueue.trySend {
            audioEncoder.encode(bufferCopy, readSize)
        }
    }

    /**
     * Unlike the public overload, this one deletes the current outputFile and also resets the
     * state to Idle.
     */
    private suspend fun deleteRecording() {
        logger.d { "deleteRecording() file=$outputFile" }
        outputFile?.let {
            fileManager.deleteFile(it)
        }
        resetInternal()
    }

    private suspend fun resetInternal() {
        logger.d { "resetInternal()" }
        // With outputFile null, a later stop would emit Idle rather than Done.
        outputFile = null
        _state.emit(VoiceRecorderState.Idle)
    }

    private fun startRecordingQueue() {
        coroutineScope.launch {
            // Actions run one at a time in send order. Each exception is caught per action, so a
            // failing action does not end the loop.
            for (action in recordingQueue) {
                try {
                    action.run()
                } catch (e: Exception) {
                    logger.e(e) { "Error executing recording action" }
                }
            }
        }
    }

    private fun startFileWriteQueue() {
        coroutineScope.launch {
            // Same pattern as the recording queue, but shared by the stop action and every encode,
            // which keeps encoder calls on one coroutine.
            for (action in fileWriteQueue) {
                try {
                    action.run()
                } catch (e: Exception) {
                    logger.e(e) { "Error executing file write action" }
                }
            }
        }
    }

    /**
     * A fun interface so the queues can take suspend lambdas directly.
     */
    private fun interface Action {
        public suspend fun run()
    }

    public companion object {
        /**
         * Checked once per chunk, so the real stop comes at the first chunk after ten minutes plus
         * queue delay.
         */
        private val MAX_VOICE_RECORDING_DURATION = 10.minutes
        private const val AUDIO_WAVEFORM_SIZE = 100
    }
}
