/*
 * Replaces the text of a reply by id and returns the updated reply model that the repository
 * produces.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.repository.FeedRepository

class EditCommentReplyUseCase(
    private val feedRepository: FeedRepository,
) {

    suspend operator fun invoke(
        replyId: Long,
        newText: String,
    ): CommentReplyModel {
        return feedRepository.editCommentReply(replyId, newText)
    }
}
