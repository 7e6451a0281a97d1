package com.tordero.android.feed.presentation.home

import com.tordero.android.common.domain.helper.publications.PublicationAction
import kotlinx.coroutines.CoroutineScope

/**
 * Unlike FastUpdatePublicationFeedUpdate, no separate model is given; update receives only
 * action.publication.
 */
class HandlePublicationUpdateFeedUpdate(
    private val feed: Map<HomeFeedListItem, List<String>?>?,
    private val action: PublicationAction
): suspend (CoroutineScope) -> HomeFeedData {
    override suspend fun invoke(scope: CoroutineScope): HomeFeedData {
        val data = HomeFeedData(feed)
        data.update(action.publication)
        return data
    }
}
