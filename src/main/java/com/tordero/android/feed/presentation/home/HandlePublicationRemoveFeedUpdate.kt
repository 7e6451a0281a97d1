/*
 * Removes the publication carried by a PublicationAction: the feed map is copied into
 * HomeFeedData, remove is called with action.publication, and the copy is returned as the new feed
 * data.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key
import com.tordero.android.common.domain.helper.publications.PublicationAction
import kotlinx.coroutines.CoroutineScope

class HandlePublicationRemoveFeedUpdate(
    private val feed: Map<Key, HomeFeedListItem>,
    private val action: PublicationAction
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(LinkedHashMap(feed))
        // Only the publication is taken from the action; nothing else in it is read here.
        data.remove(action.publication)
        return data
    }
}
