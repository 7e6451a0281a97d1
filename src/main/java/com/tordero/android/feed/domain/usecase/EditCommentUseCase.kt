/*
 * Replaces a comment's text by id and returns the updated comment model from the repository, with
 * no checks of its own.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.repository.FeedRepository

class EditCommentUseCase(
    private val feedRepository: FeedRepository,
) {

    suspend operator fun invoke(
        commentId: Long,
        newText: String,
    ): CommentModel {
        return feedRepository.editComment(commentId, newText)
    }
}
