/*
 * Removes one entry from the recent searches by passing its id unchanged to the repository.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class DeleteSearchFromRecentUseCase(private val feedRepository: FeedRepository) {

    suspend operator fun invoke(id: Long) {
        feedRepository.deleteSearchFromRecent(id)
    }
}
