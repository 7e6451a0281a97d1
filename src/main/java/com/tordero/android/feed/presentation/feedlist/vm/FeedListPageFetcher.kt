/*
 * Turns a page request into a paging result: the view model loads the items, the next key follows
 * from them, and failures are logged and returned as an error result.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.presentation.paging.LoadResult
import com.tordero.android.core.presentation.paging.PageFetcher
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import timber.log.Timber

internal class FeedListPageFetcher(private val viewModel: FeedListViewModel) : PageFetcher<Int, FeedListItem> {
    override suspend fun fetchPage(key: Int): LoadResult<Int, FeedListItem> {
        return try {
            // For key 3, a non-empty page gives next key 4.
            val items = viewModel.loadFeedPage(key)
            // An empty page marks the end of the feed
            LoadResult.Page(
                items,
                nextKey = if (items.isEmpty()) null else key + 1
            )
        } catch (e: Exception) {
            Timber.e(e, "Error loading feed list")
            LoadResult.Error(e)
        }
    }
}
