/*
 * Pushes a new comment onto the current comments data and stores the result in commentsState.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun CommentsHostViewModel.applyNewComment(
    currentComments: CommentsData,
    newComment: CommentModel,
) {
    // The push runs on defaultDispatcher, and commentsState is only written after it returns.
    val newComments = withContext(defaultDispatcher) {
        currentComments.push(newComment)
    }
    commentsState.update {
        it.copy(comments = newComments)
    }
}
