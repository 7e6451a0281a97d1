/*
 * Adapts HomeFeedViewModel.loadFeedPage into a suspend function from a page number to keyed feed
 * items.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.presentation.util.Key

internal class FeedPageLoader(
    private val viewModel: HomeFeedViewModel
) : suspend (Int) -> LinkedHashMap<Key, HomeFeedListItem> {
    override suspend operator fun invoke(page: Int) = viewModel.loadFeedPage(page)
}
