/*
 * Fetches a single comment by its id by delegating straight to the feed repository and returning
 * its model unchanged.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetCommentByIdUseCase(
    private val feedRepository: FeedRepository
) {

    suspend operator fun invoke(commentId: Long): CommentModel {
        return feedRepository.getCommentById(commentId = commentId)
    }
}
