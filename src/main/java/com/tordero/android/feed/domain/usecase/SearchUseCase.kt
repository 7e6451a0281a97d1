/*
 * Runs a paged search for query with the chosen SortSearchResultsMethods. Results come back as
 * List<Any>, so callers must check each item's type.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.SortSearchResultsMethods
import com.tordero.android.feed.domain.repository.FeedRepository

class SearchUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(page: Int, query: String, type: SortSearchResultsMethods): List<Any> {
        return feedRepository.search(page, query, type)
    }
}
