/*
 * Simulates a video player without decoding anything, publishing play state, duration and a moving
 * position through a StateFlow. setMediaSource records the media id and the constructor duration.
 * play then starts a main-thread coroutine that advances the position every 200 ms and wraps at
 * the end, and pause cancels it. Seeks clamp into 0..duration, and a running loop carries on from
 * the new position.
 */
package com.tordero.android.videoplayer.impl

import android.net.Uri
import androidx.media3.ui.PlayerView
import com.tordero.android.videoplayer.VideoPlayerController
import com.tordero.android.videoplayer.VideoPlayerSource
import com.tordero.android.videoplayer.VideoPlayerState
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

public class FakeVideoPlayerController(
    public val duration: Duration = 110.toDuration(DurationUnit.SECONDS),
) : VideoPlayerController {
    /**
     * Computed once; setMediaSource publishes it and both seek methods clamp against it.
     */
    private val durationMs = duration.inWholeMilliseconds

    private val _state = MutableStateFlow(VideoPlayerState())
    override val state: StateFlow<VideoPlayerState> = _state.asStateFlow()

    /**
     * Dispatchers.Main runs the position updates on the main thread; release cancels this whole
     * scope.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    private var updateJob: Job? = null

    override fun setMediaSource(
        src: VideoPlayerSource,
        mediaId: String,
        startPositionMs: Long,
        mimeType: String?
    ) {
        // Only mediaId and the duration are recorded; the source, start position and MIME type are
        // ignored.
        _state.update { it.copy(mediaId = mediaId, durationMs = durationMs) }
    }

    override fun play(): Boolean {
        _state.update { it.copy(isPlaying = true) }
        launchPositionsUpdateJob()
        return true
    }

    override fun pause(): Boolean {
        _state.update { it.copy(isPlaying = false) }
        stopPositionsUpdateJob()
        return true
    }

    override fun togglePlay(): Boolean = if (_state.value.isPlaying) pause() else play()

    override fun seekTo(positionMs: Long) {
        _state.update { it.copy(currentPositionMs = positionMs.coerceIn(0, durationMs)) }
    }

    override fun seekByIncrement(timeMillis: Long) {
        _state.update {
            it.copy(
                currentPositionMs = (it.currentPositionMs + timeMillis).coerceIn(0, durationMs)
            )
        }
    }

    override fun release() {
        coroutineScope.cancel()
    }

    private fun stopPositionsUpdateJob() {
        updateJob?.cancel()
    }

    private fun launchPositionsUpdateJob() {
        // No loop starts until the state carries a duration, so calling play before setMediaSource
        // only flips isPlaying. Any earlier loop is cancelled first, so two never run at once.
        _state.value.durationMs?.let { durationMs ->
            stopPositionsUpdateJob()
            // Advances the fake playback position periodically, wrapping around at the end.
            updateJob = coroutineScope.launch {
                while (isActive) {
                    // The first step lands before any delay. With a 110000 ms duration, 109900 +
                    // 200 wraps to 100.
                    _state.update { it.copy(currentPositionMs = (it.currentPositionMs + POSITION_INCREMENT_INTERVAL_MS) % durationMs) }
                    delay(POSITION_INCREMENT_INTERVAL_MS)
                }
            }
        }
    }

    override fun setupVideoPlayerView(playerView: PlayerView) {}

    public companion object {
        private const val POSITION_INCREMENT_INTERVAL_MS = 200L
    }
}
