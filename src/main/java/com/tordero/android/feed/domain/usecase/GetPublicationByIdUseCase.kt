/*
 * Fetches one publication by passing its id straight to the repository and returning the
 * PublicationModel unchanged.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetPublicationByIdUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(publicationId: Long): PublicationModel {
        return feedRepository.getPublicationById(publicationId)
    }
}
