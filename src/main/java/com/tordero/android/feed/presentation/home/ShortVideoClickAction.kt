/*
 * Click handler that passes its bound short video to the feed-item click callback as a
 * HomeFeedListItem.
 */
package com.tordero.android.feed.presentation.home

class ShortVideoClickAction(
    private val  onFeedItemClicked: (HomeFeedListItem) -> Unit,
    private val  item: HomeFeedListItem.ShortVideosList.ShortVideo
)  : () -> Unit{
    override fun invoke() {
        onFeedItemClicked(item)
    }
}
