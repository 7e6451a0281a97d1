/*
 * Zero-argument handler that passes its bound item to the feed-item menu callback.
 */
package com.tordero.android.feed.presentation.home

class OnFeedItemMenuClickedAction(
    private val onFeedItemMenuClicked: (HomeFeedListItem) -> Unit,
    private val item: HomeFeedListItem
) : () -> Unit{
    override fun invoke() {
        onFeedItemMenuClicked(item)
    }
}
