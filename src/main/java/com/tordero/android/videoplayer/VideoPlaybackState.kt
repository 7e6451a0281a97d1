/*
 * Wraps Media3's integer player states in an enum of named cases.
 */
package com.tordero.android.videoplayer

import androidx.media3.common.Player

enum class VideoPlaybackState(val rawValue: Int) {
    IDLE(Player.STATE_IDLE),
    BUFFERING(Player.STATE_BUFFERING),
    READY(Player.STATE_READY),
    ENDED(Player.STATE_ENDED);

    companion object {
        /**
         * Throws NoSuchElementException when the integer matches no entry.
         */
        fun of(value: Int): VideoPlaybackState = VideoPlaybackState.entries.first { it.rawValue == value }
    }
}
