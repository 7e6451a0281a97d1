/*
 * Builds a feed without one publication: it copies the key-to-item map, calls remove on the copy
 * with the item, and returns that copy.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import kotlinx.coroutines.CoroutineScope

class FastRemovePublicationFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val item: HomeFeedListItem.Publication
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        // The LinkedHashMap copy starts in the iteration order of feed, and only the copy is
        // handed to HomeFeedData.
        val data = HomeFeedData(LinkedHashMap(feed))
        data.remove(item)
        return data
    }
}
