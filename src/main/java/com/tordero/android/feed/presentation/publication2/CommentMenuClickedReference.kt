/*
 * Adapts the view model's onCommentMenuClicked method into a plain (CommentModel) -> Unit
 * function, passing each comment straight through.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel

private class CommentMenuClickedReference(
    private val viewModel: Publication2ViewModel,
) : (CommentModel) -> Unit {

    override fun invoke(comment: CommentModel) {
        viewModel.onCommentMenuClicked(comment)
    }
}
