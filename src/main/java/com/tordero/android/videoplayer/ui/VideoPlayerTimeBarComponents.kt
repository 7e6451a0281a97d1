/*
 * Names the two parts of the time bar: its thumb and its track.
 */
package com.tordero.android.videoplayer.ui

internal enum class VideoPlayerTimeBarComponents {
    Thumb, Track
}
