/*
 * Rebuilds the replies data with one changed reply on defaultDispatcher, then publishes the result
 * into the UI state on the caller's context.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun CommentRepliesViewModel.updateRepliesList(
    replies: CommentRepliesData,
    reply: CommentReplyModel
) {
    val updated = withContext(defaultDispatcher) {
        replies.update(reply = reply)
    }

    _uiState.update {
        it.copy(replies = updated)
    }
}
