/*
 * Callback that, when invoked, takes the plain text of newCommentText from the CommentsState given
 * at construction and passes it to editComment.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.presentation.comments.CommentsState

class EditComment(
    private val viewModel: Publication2ViewModel,
    private val commentsListState: CommentsState,
) : () -> Unit {

    override fun invoke() {
        viewModel.editComment(commentsListState.newCommentText.text)
    }
}
