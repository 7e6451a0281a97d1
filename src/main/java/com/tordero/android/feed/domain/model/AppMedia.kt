/*
 * Serializable media entry: a source, a preview, and whether it is an image or a video.
 */
package com.tordero.android.feed.domain.model

import java.io.Serializable

data class AppMedia(val src: String, val preview: String, val type: Type) :
        Serializable {
    enum class Type : Serializable {
        IMAGE,
        VIDEO
    }
}
