/*
 * Wraps one ExoPlayer behind VideoPlayerController and mirrors its state into a StateFlow. Callers
 * set a media item, drive play, pause and seeks, and attach a PlayerView. Listener callbacks push
 * mediaId, playback state, isPlaying and video size into the state. Duration and positions come
 * from a polling coroutine, which restarts each time the player reaches READY. release() frees the
 * player and cancels the scope that polling runs in.
 */
package com.tordero.android.videoplayer.impl

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.util.contentDurationOrNull
import com.tordero.android.videoplayer.VideoPlaybackState
import com.tordero.android.videoplayer.VideoPlayerController
import com.tordero.android.videoplayer.VideoPlayerSource
import com.tordero.android.videoplayer.VideoPlayerState
import com.tordero.android.videoplayer.VideoPlayerState.VideoSize
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class DefaultVideoPlayerController(private val player: ExoPlayer) :
    VideoPlayerController {
    private val _state = MutableStateFlow(VideoPlayerState())
    override val state = _state.asStateFlow()

    private val uiDispatcher by injectUiDispatcher()
    private val coroutineScopeName = CoroutineName("DefaultVideoPlayerController")
    /**
     * The SupervisorJob keeps the scope alive if a polling job fails, so a later READY can launch
     * a new one. The UI dispatcher makes polling read the player from the UI thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineScopeName + uiDispatcher)

    override fun setMediaSource(
        src: VideoPlayerSource,
        mediaId: String,
        startPositionMs: Long,
        mimeType: String?,
    ) {
        val mediaItem = MediaItem.Builder()
            .setUri(src.uri)
            .setMimeType(mimeType)
            .setMediaId(mediaId)
            .build()

        // Replaces whatever item was loaded and starts loading at startPositionMs; playback itself
        // waits for play().
        player.setMediaItem(mediaItem, startPositionMs)
        player.prepare()
    }

    /**
     * The media3 helper first prepares an idle player and rewinds an ended one, so play works
     * after errors or completion.
     */
    override fun play() = Util.handlePlayButtonAction(player)

    override fun pause() = Util.handlePauseButtonAction(player)

    override fun togglePlay() = Util.handlePlayPauseButtonAction(player)

    override fun seekTo(positionMs: Long) {
        if (player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
            player.seekTo(positionMs)
            // Publishes the new position at once instead of waiting for the next poll tick, which
            // can be up to 1500 ms away while paused.
            updateDurationAndPositions()
        }
    }

    override fun seekByIncrement(timeMillis: Long) {
        if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
            // Clamped to the item: at 5000 ms with -10000 the target is 0; at 55000 ms with +10000
            // on a 60000 ms item it is 60000. An unknown duration is negative, so the upper bound
            // becomes Long.MAX_VALUE.
            val newPositionMs =
                (player.contentPosition + timeMillis)
                    .coerceIn(0L, player.contentDuration.takeIf { it >= 0L } ?: Long.MAX_VALUE)
            seekTo(newPositionMs)
        }
    }

    override fun setupVideoPlayerView(playerView: PlayerView) {
        playerView.player = player
    }

    override fun release() {
        // Cancelling the scope also stops the polling loop, which would otherwise keep reading the
        // released player.
        player.release()
        coroutineScope.cancel()
    }

    /**
     * Kept so that a repeated READY replaces the running loop instead of stacking a second one.
     */
    private var durationAndPositionsUpdateJob: Job? = null

    private fun launchPositionsUpdateJob() {
        // READY can recur after buffering or seeks, and each time the old loop is cancelled first.
        durationAndPositionsUpdateJob?.cancel()

        durationAndPositionsUpdateJob =
            coroutineScope.launch {
                // Poll more often while playing, less often while paused or buffering.
                while (isActive) {
                    updateDurationAndPositions()

                    // Polls every 200 ms while playing and every 1500 ms otherwise. The loop never
                    // exits on its own; only cancellation stops it.
                    if (player.isPlaying) {
                        delay(POSITIONS_UPDATE_MIN_INTERVAL_MS)
                        continue
                    }

                    delay(POSITIONS_UPDATE_MAX_INTERVAL_MS)
                }
            }
    }

    private fun updateDurationAndPositions() {
        val contentDuration = player.contentDurationOrNull

        val contentPosition: Long
        val contentBufferedPosition: Long
        // Without access to the current item, positions are reported as 0 rather than read from
        // the player.
        if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
            contentPosition = player.contentPosition
            contentBufferedPosition = player.contentBufferedPosition
        } else {
            contentPosition = 0L
            contentBufferedPosition = 0L
        }

        _state.update {
            it.copy(
                durationMs = contentDuration,
                currentPositionMs = contentPosition,
                bufferedPositionMs = contentBufferedPosition,
            )
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(
            mediaItem: MediaItem?,
            reason: Int,
        ) {
            // A new item changes duration and positions together, so they are refreshed here
            // without waiting for polling.
            _state.update {
                it.copy(
                    mediaId = mediaItem?.mediaId,
                    durationMs = player.contentDurationOrNull,
                    currentPositionMs = player.contentPosition,
                    bufferedPositionMs = player.contentBufferedPosition,
                )
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val vpPlaybackState = VideoPlaybackState.of(playbackState)
            if (vpPlaybackState == VideoPlaybackState.READY) {
                // Polling starts only once the player is ready.
                launchPositionsUpdateJob()
            }
            _state.update {
                it.copy(playbackState = vpPlaybackState)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _state.update {
                it.copy(isPlaying = isPlaying)
            }
        }

        override fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) {
            _state.update {
                it.copy(videoSize = VideoSize.fromMedia3VideoSize(videoSize))
            }
        }
    }

    /**
     * This block must follow the playerListener declaration: initializers run in order, and an
     * earlier init would register a null listener.
     */
    init {
        player.addListener(playerListener)
    }

    private companion object {
        const val POSITIONS_UPDATE_MIN_INTERVAL_MS = 200L
        const val POSITIONS_UPDATE_MAX_INTERVAL_MS = 1500L
    }
}
