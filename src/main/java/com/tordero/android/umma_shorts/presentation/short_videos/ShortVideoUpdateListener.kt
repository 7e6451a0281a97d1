/*
 * Callback that passes every short video model it receives straight to the view model's
 * updateShortVideo.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

internal class ShortVideoUpdateListener(
    private val viewModel: ShortVideosViewModel,
) : (ShortVideoModel) -> Unit {
    override fun invoke(it: ShortVideoModel) {
        viewModel.updateShortVideo(model = it)
    }
}
