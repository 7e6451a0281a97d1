/*
 * Turns an index into a key by passing that index and items[index] to key.
 */
package com.tordero.android.feed.presentation.feedlist

internal class FeedItemKeyLookup(
    private val key: (Int, FeedListItem) -> Any,
    private val items: List<FeedListItem>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
