/*
 * Shortcuts on ExoPlayer that seek to an item or set media, then prepare and start playback, plus
 * a play/pause toggle based on isPlaying.
 */
package com.tordero.android.core.presentation.extension

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

fun ExoPlayer.prepareAndPlayFrom(index: Int) {
    seekToDefaultPosition(index)
    prepareAndPlay()
}

fun ExoPlayer.prepareAndPlay(mediaItem: MediaItem) {
    setMediaItem(mediaItem)
    prepareAndPlay()
}

fun ExoPlayer.prepareAndPlay() {
    prepare()
    play()
}

fun ExoPlayer.toggle() {
    if (isPlaying) pause() else play()
}
