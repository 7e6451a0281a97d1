/*
 * Deletes a reply given its full model; only the reply's id reaches the repository, and other
 * fields are ignored.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.repository.FeedRepository

class DeleteCommentReplyUseCase(
    private val feedRepository: FeedRepository,
) {

    suspend operator fun invoke(
        reply: CommentReplyModel,
    ) {
        feedRepository.deleteCommentReply(reply.id)
    }
}
