/*
 * Returns one page of recent search queries as SearchQueryModel items, passing the page number
 * straight to the repository.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.SearchQueryModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetRecentSearchesUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(page: Int): List<SearchQueryModel> {
        return feedRepository.getRecentSearches(page)
    }
}
