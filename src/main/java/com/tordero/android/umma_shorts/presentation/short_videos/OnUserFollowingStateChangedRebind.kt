package com.tordero.android.umma_shorts.presentation.short_videos

/**
 * Reacts to a follow-state change by rebinding the model's content through bindContent.
 */
fun onUserFollowingStateChangedRebind(model: ShortVideosViewModel) = model.bindContent()
