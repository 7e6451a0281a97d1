/*
 * Wraps the view model as a plain (CommentModel) -> Unit function that forwards each comment it
 * receives to internalRemoveComment.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel

internal class CommentRemovalHandler(
    private val viewModel: CommentsHostViewModel,
) : Function1<CommentModel, Unit> {

    override fun invoke(comment: CommentModel) {
        viewModel.internalRemoveComment(comment)
    }

}
