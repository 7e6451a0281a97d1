/*
 * Adapts a Media3 Player to the AudioPlayer contract by mirroring its callbacks into a
 * MutableStateFlow of State. Listener callbacks write the media id, the playing, ready and ended
 * flags, and the duration. Positions come from a polling coroutine that starts each time playback
 * reaches STATE_READY. Commands go straight to the player, and play and pause are routed through
 * the Media3 Util helpers. release detaches the listener, cancels polling and frees the player, in
 * that order.
 */
package com.tordero.android.audioplayer

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util

import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.util.contentDurationOrNull

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.math.roundToLong

class DefaultAudioPlayer(
    private val player: Player
) : AudioPlayer {

    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()
    /**
     * Gives the polling job its own parent Job, so release can cancel all polling in one call.
     */
    private val coroutineScope = CoroutineScope(Job() + CoroutineName("Media3AudioPlayer") + uiDispatcher)

    /**
     * This object is built before _state exists, but it only touches _state inside callbacks,
     * which start after init registers it.
     */
    private val listener = object : Player.Listener {

        // Refreshes the id, duration and both positions together, so a new item does not show the
        // previous item's values.
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            _state.update {
                it.copy(
                    mediaId = mediaItem?.mediaId,
                    durationMs = player.contentDurationOrNull,
                    currentPositionMs = player.contentPosition,
                    bufferedPositionMs = player.contentBufferedPosition
                )
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _state.update {
                it.copy(
                    isPlaying = isPlaying
                )
            }
        }

        // Each state change overwrites both flags, so STATE_BUFFERING, for example, clears both
        // isReady and isEnded.
        override fun onPlaybackStateChanged(playbackState: Int) {
            val isReady = playbackState == Player.STATE_READY
            val isEnded = playbackState == Player.STATE_ENDED
            // launchPositionsUpdateJob cancels any earlier loop first, so repeated READY events
            // still leave only one loop running.
            if (isReady) {
                launchPositionsUpdateJob()
            }
            _state.update {
                it.copy(
                    isReady = isReady,
                    isEnded = isEnded,
                    durationMs = player.contentDurationOrNull
                )
            }
        }
    }

    private val _state = MutableStateFlow(AudioPlayer.State())
    override val state: StateFlow<AudioPlayer.State> = _state.asStateFlow()

    init {
        player.addListener(listener)
    }

    override fun setMedia(uri: String, mediaId: String, mimeType: String?, startPositionMs: Long) {
        val item = MediaItem.Builder()
            .setUri(uri)
            .setMediaId(mediaId)
            .setMimeType(mimeType)
            .build()
        // Stops and clears the old item before loading the new one. Without prepare, the new item
        // would stay idle and never load.
        player.pause()
        player.clearMediaItems()
        player.setMediaItem(item, startPositionMs)
        player.prepare()
    }

    /**
     * Each Util helper returns whether it sent a command to the player.
     */
    override fun play() = Util.handlePlayButtonAction(player)

    override fun pause() = Util.handlePauseButtonAction(player)

    override fun togglePlay() = Util.handlePlayPauseButtonAction(player)

    override fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override fun seekTo(percent: Float) {
        val durationMs = player.contentDurationOrNull
        if (durationMs != null) {
            // percent is a fraction: 0.5 on a 180000 ms item seeks to 90000 ms. If the duration is
            // unknown, nothing happens.
            val targetMs = (durationMs * percent).roundToLong()
            player.seekTo(targetMs)
        }
    }

    override fun release() {
        player.removeListener(listener)
        coroutineScope.cancel()
        player.release()
    }

    private var positionsUpdateJob: Job? = null

    // Polls playback positions: often while playing, rarely while paused.
    private fun launchPositionsUpdateJob() {
        positionsUpdateJob?.cancel()
        positionsUpdateJob = coroutineScope.launch {
            while (isActive) {
                updatePositions()
                // While playing, positions refresh every 200 ms. While paused or buffering, they
                // refresh every 2000 ms.
                if (player.isPlaying) {
                    delay(TIME_BAR_MIN_UPDATE_INTERVAL_MS)
                } else {
                    delay(TIME_BAR_MAX_UPDATE_INTERVAL_MS)
                }
            }
        }
    }

    private fun updatePositions() {
        // Positions are read only when the player allows queries on the current item. Otherwise
        // the state keeps its last values.
        if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
            val currentPositionMs = player.contentPosition
            val bufferedPositionMs = player.contentBufferedPosition
            _state.update {
                it.copy(
                    currentPositionMs = currentPositionMs,
                    bufferedPositionMs = bufferedPositionMs
                )
            }
        }
    }

    companion object {
        private const val TIME_BAR_MIN_UPDATE_INTERVAL_MS = 200L
        private const val TIME_BAR_MAX_UPDATE_INTERVAL_MS = 2_000L
    }
}
