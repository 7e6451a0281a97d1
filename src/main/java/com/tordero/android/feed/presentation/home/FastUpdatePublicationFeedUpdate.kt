/*
 * Builds a feed where one publication item is paired with a new PublicationModel: the map is
 * copied, update is called on the copy with item and updatedModel, and the copy is returned.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.feed.domain.model.PublicationModel
import kotlinx.coroutines.CoroutineScope

class FastUpdatePublicationFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val item: HomeFeedListItem.Publication,
    private val updatedModel: PublicationModel
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        // Working on a LinkedHashMap copy keeps the passed-in feed map out of the change while
        // preserving its iteration order.
        val data = HomeFeedData(LinkedHashMap(feed))
        data.update(item, updatedModel)
        return data
    }
}
