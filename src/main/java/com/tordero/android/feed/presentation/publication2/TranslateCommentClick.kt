/*
 * Callback that receives a CommentModel and passes it unchanged to the view model's
 * onTranslateCommentClick, with no handling of its own.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel

class TranslateCommentClick(
    private val viewModel: Publication2ViewModel
) : (CommentModel) -> Unit {

    override fun invoke(comment: CommentModel) {
        viewModel.onTranslateCommentClick(comment)
    }
}
