/*
 * Callback that, when invoked, reads the plain text of newCommentText from the CommentsState given
 * at construction and passes it to onCreateNewComment.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.presentation.comments.CommentsState

class CreateNewComment(
    private val viewModel: Publication2ViewModel,
    private val commentsListState: CommentsState,
) : () -> Unit {

    override fun invoke() {
        viewModel.onCreateNewComment(commentsListState.newCommentText.text)
    }
}
