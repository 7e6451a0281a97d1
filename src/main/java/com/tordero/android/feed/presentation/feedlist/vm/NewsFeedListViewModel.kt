/*
 * Feed list view model for news feeds: it fetches each page through the news feed use case for its
 * feed type and maps the domain results to list items.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.FeedSeparatorModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.usecase.GetNewsFeedUseCase
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.feedlist.FeedListItem

class NewsFeedListViewModel(
    feedType: FeedPublicationsType,
    outEventsSink: (FeedListEvent) -> Unit,
) : FeedListViewModel(feedType, outEventsSink) {
    /**
     * Resolved through Koin under a lock on first access, so the lookup runs once.
     */
    private val newsFeedUseCase: GetNewsFeedUseCase by
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, GetNewsFeedUseCaseProvider(null, null))

    /**
     * Runs after the newsFeedUseCase delegate above is assigned (Kotlin initializes in declaration
     * order): the first page may load at once.
     */
    init {
        initFeed()
    }

    override suspend fun loadFeedPage(page: Int): List<FeedListItem> =
        newsFeedUseCase(page, feedType).map {
            when (it) {
                // The separator object becomes the new-publications end separator, and each
                // publication becomes a publication item; order is kept.
                FeedSeparatorModel -> FeedListItem.NewPublicationsEndSeparator
                is PublicationModel -> FeedListItem.Publication(it)
            }
        }
}
