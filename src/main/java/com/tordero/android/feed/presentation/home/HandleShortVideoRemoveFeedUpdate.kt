package com.tordero.android.feed.presentation.home

import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import kotlinx.coroutines.CoroutineScope

/**
 * action.shortVideo is read on each invoke and removed from a HomeFeedData built from the captured
 * map.
 */
class HandleShortVideoRemoveFeedUpdate(
    private val feed: Map<HomeFeedListItem, List<String>?>?,
    private val action: ShortVideoAction
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(feed)
        data.remove(action.shortVideo)
        return data
    }
}
