/*
 * Menu handler that passes its bound short video to the feed-item menu callback, typed as a
 * HomeFeedListItem.
 */
package com.tordero.android.feed.presentation.home

class ShortVideoMenuClickAction(
    private val onFeedItemMenuClicked: (HomeFeedListItem) -> Unit,
    private val item: HomeFeedListItem.ShortVideosList.ShortVideo
) : () -> Unit{
    override fun invoke() {
        onFeedItemMenuClicked(item)
    }
}
