/*
 * Callback that receives the CommentModel being replied to and passes it unchanged to the view
 * model's onReplyToCommentClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel

class ReplyToCommentClick(
    private val viewModel: Publication2ViewModel
) : (CommentModel) -> Unit {

    override fun invoke(comment: CommentModel) {
        viewModel.onReplyToCommentClick(comment)
    }
}
