/*
 * Callback that marks the received comment as pinned by calling the view model's
 * updateCommentPinState with true.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel

internal class PinCommentCallback(private val viewModel: CommentsHostViewModel) : (CommentModel) -> Unit {
    override fun invoke(it: CommentModel) {
        viewModel.updateCommentPinState(it, true)
    }

}
