/*
 * Returns the replies state after CommentRepliesData.update is applied to the reply carried by
 * action, as a suspend transform run in a CoroutineScope.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.common.domain.helper.comments.CommentReplyAction
import kotlinx.coroutines.CoroutineScope

private class UpdateRepliesFirst(
    private val replies: CommentRepliesData,
    private val action: CommentReplyAction
) : suspend (CoroutineScope) -> CommentRepliesData {

    override suspend fun invoke(scope: CoroutineScope): CommentRepliesData {
        return replies.update(action.reply)
    }
}
