/*
 * Defines a playback contract that exposes one observable State snapshot, along with commands to
 * load media, play, pause, seek by milliseconds or by fraction, and release. Closing delegates to
 * release.
 */
package com.tordero.android.audioplayer

import kotlinx.coroutines.flow.StateFlow

interface AudioPlayer : AutoCloseable {

    data class State(
        val mediaId: String? = null,
        val isReady: Boolean = false,
        val isPlaying: Boolean = false,
        val isEnded: Boolean = false,
        val durationMs: Long? = null,
        val currentPositionMs: Long = 0L,
        val bufferedPositionMs: Long = 0L
    )

    val state: StateFlow<State>

    fun setMedia(uri: String, mediaId: String, mimeType: String? = null, startPositionMs: Long = 0L)

    fun play(): Boolean
    fun pause(): Boolean

    fun togglePlay(): Boolean
    fun seekTo(positionMs: Long)
    fun seekTo(percent: Float)

    fun release()
    /**
     * Lets Kotlin's use blocks release the player when they exit.
     */
    override fun close() = release()
}
