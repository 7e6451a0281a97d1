/*
 * Swaps the reacted reply into the reply list on the default dispatcher, then writes that list
 * into the UI state.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun CommentRepliesViewModel.updateRepliesAfterReaction(
    replies: CommentRepliesData,
    reply: CommentReplyModel
) {
    val updatedReplies = withContext(defaultDispatcher) { replies.update(reply) }
    // The state update changes only the replies field.
    _uiState.update { it.copy(replies = updatedReplies) }
}
