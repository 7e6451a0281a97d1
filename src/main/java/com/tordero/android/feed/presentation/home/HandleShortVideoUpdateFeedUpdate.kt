/*
 * Applies the short video carried by a ShortVideoAction: the feed map is copied, update is called
 * on the copy with action.shortVideo alone, with no separate model, and the copy is returned.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import kotlinx.coroutines.CoroutineScope

class HandleShortVideoUpdateFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val action: ShortVideoAction
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(LinkedHashMap(feed))
        // The single-argument update differs from the item-plus-model form used for the fast short
        // video update.
        data.update(action.shortVideo)
        return data
    }
}
