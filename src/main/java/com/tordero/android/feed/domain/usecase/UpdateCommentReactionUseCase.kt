/*
 * Forwards a reaction change on one comment to the feed repository and returns the comment model
 * the repository gives back.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.repository.FeedRepository

class UpdateCommentReactionUseCase(
    private val feedRepository: FeedRepository
) {

    suspend operator fun invoke(
        commentId: Long,
        reactionId: Int
    ) : CommentModel {
        return feedRepository.updateCommentReaction(commentId, reactionId)
    }
}
