package com.tordero.android.core.presentation.util.mediapicker

/**
 * Width, height and MIME type come from a bounds-only decode; mimeType may be null.
 */
data class ImageFileInfo(
    val size: Long,
    val width: Int,
    val height: Int,
    val mimeType: String?
)
