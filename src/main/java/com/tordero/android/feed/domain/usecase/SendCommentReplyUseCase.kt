/*
 * Posts reply as an answer to the comment commentId and returns the CommentReplyModel that the
 * repository gives back.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.repository.FeedRepository

class SendCommentReplyUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(commentId: Long, reply: String): CommentReplyModel {
        return feedRepository.sendCommentReply(commentId, reply)
    }
}
