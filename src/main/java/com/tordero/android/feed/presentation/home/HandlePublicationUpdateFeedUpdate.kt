/*
 * Applies the publication carried by a PublicationAction: the feed map is copied, update is called
 * on the copy with action.publication alone, with no separate model, and the copy is returned.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.common.domain.helper.publications.PublicationAction
import kotlinx.coroutines.CoroutineScope

class HandlePublicationUpdateFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val action: PublicationAction
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(LinkedHashMap(feed))
        // The single-argument update differs from the item-plus-model form used for the fast
        // updates.
        data.update(action.publication)
        return data
    }
}
