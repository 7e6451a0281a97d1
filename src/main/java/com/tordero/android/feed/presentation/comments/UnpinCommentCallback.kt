/*
 * Callback that marks the received comment as unpinned by calling the view model's
 * updateCommentPinState with false.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel

internal class UnpinCommentCallback(private val viewModel: CommentsHostViewModel) : (CommentModel) -> Unit {
    override fun invoke(it: CommentModel) {
        viewModel.updateCommentPinState(it, false)
    }
}
