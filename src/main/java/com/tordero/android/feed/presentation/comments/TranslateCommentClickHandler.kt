/*
 * Handles a translate click by recomputing the comment list on the default dispatcher and
 * publishing it to the view model's commentsState.
 */
package com.tordero.android.feed.presentation.comments

import androidx.lifecycle.viewModelScope
import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private class TranslateCommentClickHandler(private val viewModel: CommentsHostViewModel) : (BaseCommentModel) -> Unit {
    override fun invoke(it: BaseCommentModel) {
        // The snapshot is read synchronously before launching; a null list falls back to an empty
        // CommentsData.
        val currentComments = viewModel.commentsState.value.comments ?: CommentsData.empty()

        viewModel.viewModelScope.launch {
            val updatedComments = withContext(viewModel.defaultDispatcher) {
                currentComments.update(it as CommentModel)
            }

            // update applies the copy atomically, keeping the other state fields.
            viewModel.commentsState.update { state ->
                state.copy(comments = updatedComments)
            }
        }
    }
}
