/*
 * Removes the short video carried by a ShortVideoAction: the feed map is copied into HomeFeedData,
 * remove is called with action.shortVideo, and that copy is returned as the new feed data.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import kotlinx.coroutines.CoroutineScope

class HandleShortVideoRemoveFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val action: ShortVideoAction
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(LinkedHashMap(feed))
        // Only shortVideo is taken from the action; nothing else in it is read here.
        data.remove(action.shortVideo)
        return data
    }
}
