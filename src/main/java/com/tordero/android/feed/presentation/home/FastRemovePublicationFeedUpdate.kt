package com.tordero.android.feed.presentation.home

import kotlinx.coroutines.CoroutineScope

/**
 * Yields feed state built from the captured map, which may be null, minus item.
 */
class FastRemovePublicationFeedUpdate(
    private val feed: Map<HomeFeedListItem, List<String>?>?,
    private val item: HomeFeedListItem.Publication
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(feed)
        data.remove(item)
        return data
    }
}
