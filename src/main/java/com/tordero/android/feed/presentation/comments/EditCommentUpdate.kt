package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class EditCommentUpdate(
    private val viewModel: CommentsHostViewModel,
    private val currentComments: CommentsData,
    private val comment: CommentModel,
) {

    suspend operator fun invoke() {
        // Builds the updated data on the view model's default dispatcher, not the caller's; the
        // state is written only after that finishes.
        val data = withContext(viewModel.defaultDispatcher) { currentComments.update(comment) }
        // Only the comments data is replaced; the rest of the state is kept.
        viewModel.commentsState.update { it.copy(data) }
    }

}
