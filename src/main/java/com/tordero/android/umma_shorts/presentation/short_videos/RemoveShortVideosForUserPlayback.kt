package com.tordero.android.umma_shorts.presentation.short_videos

/**
 * Resumes playback at newIndex once a user's videos have been removed.
 */
fun removeShortVideosForUserPlayback(model: ShortVideosViewModel, newIndex: Int) = model.playVideoAtIndex(newIndex)
