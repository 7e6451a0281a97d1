/*
 * Binds a comment item to a reply callback, so a no-argument call passes that item's comment to
 * onReplyToCommentClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.comments.CommentsListItem

private class ReplyToCommentAction(
    private val onReplyToCommentClick: (CommentModel) -> Unit,
    private val item: CommentsListItem,
) : () -> Unit {

    override fun invoke() {
        onReplyToCommentClick(item.comment)
    }
}
