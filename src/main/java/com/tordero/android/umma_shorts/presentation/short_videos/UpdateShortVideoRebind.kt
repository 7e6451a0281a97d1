package com.tordero.android.umma_shorts.presentation.short_videos

/**
 * Rebinds the model's content after a short video is updated, via bindContent.
 */
fun updateShortVideoRebind(model: ShortVideosViewModel) = model.bindContent()
