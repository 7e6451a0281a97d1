/*
 * Zero-argument handler that forwards its fixed item to the feed-item click callback.
 */
package com.tordero.android.feed.presentation.home

class OnFeedItemClickedAction(
    private val onFeedItemClicked: (HomeFeedListItem) -> Unit,
    private val item: HomeFeedListItem
) : () -> Unit{
    override fun invoke() {
        onFeedItemClicked(item)
    }
}
