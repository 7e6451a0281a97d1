/*
 * Callback taking a list position and a comment, passing both unchanged and in order to the view
 * model's onCommentReactionClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel

class CommentReactionClick(
    private val viewModel: Publication2ViewModel
) : (Int, CommentModel) -> Unit {

    override fun invoke(position: Int, comment: CommentModel) {
        viewModel.onCommentReactionClick(position, comment)
    }
}
