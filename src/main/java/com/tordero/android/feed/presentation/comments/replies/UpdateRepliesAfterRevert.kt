/*
 * Puts a reverted reply back into the reply list on the default dispatcher and stores the result
 * in the UI state.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun CommentRepliesViewModel.updateRepliesAfterRevert(
    replies: CommentRepliesData,
    reply: BaseCommentModel
) {
    // The reply must be a CommentReplyModel, or the cast throws before the state is touched.
    val updatedReplies = withContext(defaultDispatcher) { replies.update(reply as CommentReplyModel) }
    _uiState.update { it.copy(replies = updatedReplies) }
}
