/*
 * Callback given to a favorites action; it writes the short video model it receives into the given
 * feed item via fastUpdateShortVideo.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

internal class ShortVideoMenuAddToFavoriteUpdate(
    private val viewModel: HomeFeedViewModel,
    private val item: HomeFeedListItem.ShortVideosList.ShortVideo
) : (ShortVideoModel) -> Unit {
    override fun invoke(shortVideo: ShortVideoModel) {
        viewModel.fastUpdateShortVideo(item, shortVideo)
    }
}
