/*
 * Returns the replies state produced by pushing newReply onto replies, as a suspend transform run
 * in a CoroutineScope.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.CoroutineScope

private class PushReplyAction(
    private val replies: CommentRepliesData,
    private val newReply: CommentReplyModel
) : suspend (CoroutineScope) -> CommentRepliesData {

    override suspend fun invoke(scope: CoroutineScope): CommentRepliesData {
        return replies.push(newReply)
    }
}
