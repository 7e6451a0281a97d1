/*
 * Key function that ignores the index and returns the item's own key.
 */
package com.tordero.android.feed.presentation.feedlist

internal object FeedListItemKey : (Int, FeedListItem) -> Any {
    override fun invoke(index: Int, item: FeedListItem) = item.key
}
