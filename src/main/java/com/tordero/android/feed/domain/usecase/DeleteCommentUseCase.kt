/*
 * Deletes a comment given its model; only the comment's id reaches the repository.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.repository.FeedRepository

class DeleteCommentUseCase(private val feedRepository: FeedRepository) {

    suspend operator fun invoke(comment: CommentModel) {
        feedRepository.deleteComment(comment.id)
    }
}
