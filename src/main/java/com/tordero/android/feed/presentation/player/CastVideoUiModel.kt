/*
 * Wraps a list item in a no-argument function that returns it as a VideoUiModel when invoked.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CastVideoUiModel(private val video: BaseItemUiModel): Lambda<VideoUiModel>(0), Function0<VideoUiModel>{
    override fun invoke(): VideoUiModel {
        // A non-video item fails here with ClassCastException.
        return video as VideoUiModel
    }

}
