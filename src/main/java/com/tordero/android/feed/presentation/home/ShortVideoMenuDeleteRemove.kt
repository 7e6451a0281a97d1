/*
 * Callback given to a delete action; it drops the given feed item from the view model and ignores
 * the short video it receives.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

internal class ShortVideoMenuDeleteRemove(
    private val viewModel: HomeFeedViewModel,
    private val item: HomeFeedListItem.ShortVideosList.ShortVideo
) : (ShortVideoModel) -> Unit {
    override fun invoke(shortVideo: ShortVideoModel) {
        viewModel.fastRemoveShortVideo(item)
    }
}
