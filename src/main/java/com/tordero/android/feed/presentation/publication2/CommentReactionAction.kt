/*
 * Binds a comment item to a reaction callback: the caller passes only the reaction Int, and the
 * bound item's comment fills the second argument.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.comments.CommentsListItem

private class CommentReactionAction(
    private val onCommentReactionClick: (Int, CommentModel) -> Unit,
    private val item: CommentsListItem,
) : (Int) -> Unit {

    override fun invoke(reaction: Int) {
        onCommentReactionClick(reaction, item.comment)
    }
}
