package com.tordero.android.umma_shorts.presentation.short_videos

/**
 * Continues playback after a removal by playing the video at newIndex.
 */
fun removeShortVideoPlayback(model: ShortVideosViewModel, newIndex: Int) = model.playVideoAtIndex(newIndex)
