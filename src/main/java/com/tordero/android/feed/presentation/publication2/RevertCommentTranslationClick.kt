/*
 * Callback that receives a CommentModel and hands it unchanged to the view model's
 * onRevertCommentTranslationClick, with no other state involved.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel

class RevertCommentTranslationClick(
    private val viewModel: Publication2ViewModel
) : (CommentModel) -> Unit {

    override fun invoke(comment: CommentModel) {
        viewModel.onRevertCommentTranslationClick(comment)
    }
}
