/*
 * Loads comments for a publication through the repository. pivotCommentId defaults to null, so
 * callers may omit it, and both values are passed on unchanged.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetPublicationCommentsUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(
            publicationId: Long,
            pivotCommentId: Long? = null
    ): List<CommentModel> {
        return feedRepository.getPublicationComments(publicationId, pivotCommentId)
    }
}
