/*
 * Forwards a reaction change on one reply, found by its comment id and reply id, to the feed
 * repository and returns the updated reply model.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.repository.FeedRepository

class UpdateCommentReplyReactionUseCase(
    private val feedRepository: FeedRepository
) {

    suspend operator fun invoke(
        commentId: Long,
        replyId: Long,
        reactionId: Int
    ) : CommentReplyModel {
        return feedRepository.updateCommentReplyReaction(commentId, replyId, reactionId)
    }
}
