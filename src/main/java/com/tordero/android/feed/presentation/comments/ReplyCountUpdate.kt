/*
 * Increments the reply count of the comment whose id is reply.toCommentId and returns the new
 * comments data without touching any state.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.incrementRepliesForComment(
    currentComments: CommentsData,
    reply: CommentReplyModel,
): CommentsData {
    return currentComments.incrementCommentReplies(reply.toCommentId)
}
