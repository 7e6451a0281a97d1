/*
 * Marks a publication as seen through the repository. Unlike the other use cases here, this invoke
 * is not suspending.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class MarkPublicationAsSeenUseCase(
        private val feedRepository: FeedRepository
) {
    operator fun invoke(publicationId: Long) {
        feedRepository.markPublicationAsSeen(publicationId)
    }
}
