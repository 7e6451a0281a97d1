/*
 * Builds a feed without one short video: the key-to-item map is copied, remove is called on the
 * copy with the short video item, and the copy is returned.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import kotlinx.coroutines.CoroutineScope

class FastRemoveShortVideoFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val item: HomeFeedListItem.ShortVideosList.ShortVideo
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        // The copy keeps the iteration order of feed, so HomeFeedData starts from the same
        // ordering without getting the caller's map.
        val data = HomeFeedData(LinkedHashMap(feed))
        data.remove(item)
        return data
    }
}
