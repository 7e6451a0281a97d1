/*
 * Wraps a media Uri as a distinct type, and fromUrl builds one from a string.
 */
package com.tordero.android.videoplayer

import android.net.Uri

@JvmInline
value class VideoPlayerSource(val uri: Uri) {
    companion object {
        fun fromUrl(url: String): VideoPlayerSource {
            return VideoPlayerSource(Uri.parse(url))
        }
    }
}
