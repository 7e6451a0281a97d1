/*
 * Loads the replies of one comment from the feed repository.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetCommentRepliesUseCase(
    private val feedRepository: FeedRepository
) {

    /**
     * idPivotReply defaults to null and is passed unchanged as pivotReplyId, so callers may leave
     * it out.
     */
    suspend operator fun invoke(idComment: Long, idPivotReply: Long? = null) : List<CommentReplyModel> {
        return feedRepository.getCommentReplies(
            commentId = idComment,
            pivotReplyId = idPivotReply
        )
    }
}
