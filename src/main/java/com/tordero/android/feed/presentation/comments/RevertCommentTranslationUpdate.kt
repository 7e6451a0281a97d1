/*
 * Writes a comment back into the host's comment state: the list update runs on the view model's
 * default dispatcher, then replaces the comments in commentsState.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private class RevertCommentTranslationUpdate(
    private val viewModel: CommentsHostViewModel,
    private val currentComments: CommentsData,
    private val comment: BaseCommentModel,
) {

    suspend operator fun invoke() {
        val updatedComments = withContext(viewModel.defaultDispatcher) {
            // The cast throws ClassCastException for any BaseCommentModel that is not a
            // CommentModel.
            currentComments.update(comment as CommentModel)
        }
        viewModel.commentsState.update { state ->
            state.copy(comments = updatedComments)
        }
    }
}
