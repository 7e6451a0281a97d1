/*
 * Returns the replies state with the reply carried by action removed, as a suspend transform of
 * CommentRepliesData run in a CoroutineScope.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.common.domain.helper.comments.CommentReplyAction
import kotlinx.coroutines.CoroutineScope

private class RemoveRepliesThird(
    private val replies: CommentRepliesData,
    private val action: CommentReplyAction
) : suspend (CoroutineScope) -> CommentRepliesData {

    override suspend fun invoke(scope: CoroutineScope): CommentRepliesData {
        return replies.remove(action.reply)
    }
}
