/*
 * Replaces a comment in the current comments data after a reaction and stores the result in
 * commentsState.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun CommentsHostViewModel.updateCommentsForReaction(
    currentComments: CommentsData,
    comment: CommentModel,
) {
    val newComments = withContext(defaultDispatcher) {
        currentComments.update(comment)
    }
    // copy changes only the comments field; every other state field keeps its value.
    commentsState.update { it.copy(comments = newComments) }
}
