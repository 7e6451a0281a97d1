/*
 * Holds an immutable snapshot of playback: media id, play flag, millisecond timings, video
 * dimensions and Media3 state, with VideoSize turning Media3's integer dimensions into floats.
 */
package com.tordero.android.videoplayer

import androidx.media3.common.VideoSize as Media3VideoSize
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class VideoPlayerState(
    val mediaId: String? = null,
    val isPlaying: Boolean = false,
    val durationMs: Long? = null,
    val currentPositionMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val videoSize: VideoSize? = null,
    val playbackState: VideoPlaybackState = VideoPlaybackState.IDLE
) {
    data class VideoSize(val width: Float, val height: Float) {
        companion object {
            fun fromMedia3VideoSize(size: Media3VideoSize): VideoSize {
                return VideoSize(size.width.toFloat(), size.height.toFloat())
            }
        }
    }

    /**
     * Computed once per instance; a null durationMs gives a zero Duration, while 90_000 gives 1m
     * 30s.
     */
    val duration: Duration = (durationMs ?: 0L).toDuration(DurationUnit.MILLISECONDS)
}
