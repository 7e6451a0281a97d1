/*
 * Declares a video player contract: load a source, drive playback and seeking, attach a
 * PlayerView, and observe state snapshots through a StateFlow.
 */
package com.tordero.android.videoplayer

import androidx.media3.ui.PlayerView
import kotlinx.coroutines.flow.StateFlow

interface VideoPlayerController: AutoCloseable {

    val state: StateFlow<VideoPlayerState>

    fun setMediaSource(src: VideoPlayerSource, mediaId: String, startPositionMs: Long = 0, mimeType: String? = null)

    fun play(): Boolean

    fun pause(): Boolean

    fun seekTo(positionMs: Long)

    fun seekByIncrement(timeMillis: Long)

    fun togglePlay(): Boolean

    fun setupVideoPlayerView(playerView: PlayerView)

    fun release()

    /**
     * Delegating to release lets a controller be used in Kotlin's use block.
     */
    override fun close() {
        release()
    }

    companion object {
        const val DEFAULT_SEEK_INCREMENT_MS = 15_000L
    }
}
