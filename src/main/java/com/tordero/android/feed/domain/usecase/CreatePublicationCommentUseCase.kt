/*
 * Posts new comment text on a publication through the repository and returns the created comment
 * model it gives back.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.repository.FeedRepository

class CreatePublicationCommentUseCase(private val feedRepository: FeedRepository) {

    suspend operator fun invoke(publicationId: Long, comment: String): CommentModel {
        return feedRepository.sendPublicationComment(publicationId, comment)
    }
}
