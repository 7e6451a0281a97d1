/*
 * Returns one page of the home feed from the repository as a list of Any items.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class GetHomeFeedUseCase(
    private val feedRepository: FeedRepository
) {

    suspend operator fun invoke(page: Int): List<Any> {
        return feedRepository.getHomeFeed(page = page)
    }
}
