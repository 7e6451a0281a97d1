/*
 * Builds a feed where one short video item is paired with a new ShortVideoModel: the map is
 * copied, update is called on the copy with item and updatedModel, and the copy is returned.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import kotlinx.coroutines.CoroutineScope

class FastUpdateShortVideoFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val item: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val updatedModel: ShortVideoModel
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        // Only the copy reaches HomeFeedData, so the map passed in keeps its entries, and the copy
        // keeps their order.
        val data = HomeFeedData(LinkedHashMap(feed))
        data.update(item, updatedModel)
        return data
    }
}
