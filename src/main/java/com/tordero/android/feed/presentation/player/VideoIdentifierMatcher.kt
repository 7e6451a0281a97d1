/*
 * One-argument predicate that tells whether a VideoUiModel refers to the same item as the video
 * captured at construction.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class VideoIdentifierMatcher(private val video: BaseItemUiModel):Lambda<Boolean>(1), Function1<VideoUiModel, Boolean> {
    override fun invoke(it: VideoUiModel): Boolean {
        // Both identifiers are compared as Long values, so 42 matches 42.
        return it.identifier.toLong() == video.identifier.toLong()
    }

}
