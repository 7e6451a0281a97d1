package com.tordero.android.feed.presentation.home

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import kotlinx.coroutines.CoroutineScope

/**
 * Works like the publication variant but for a short video; a new HomeFeedData is built on every
 * call.
 */
class FastUpdateShortVideoFeedUpdate(
    private val feed: Map<HomeFeedListItem, List<String>?>?,
    private val item: HomeFeedListItem.ShortVideosList.ShortVideo,
    private val updatedModel: ShortVideoModel
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(feed)
        data.update(item, updatedModel)
        return data
    }
}
