/*
 * Binds one comment list item to a menu-click callback, so calling it with no arguments forwards
 * that item's comment to onCommentMenuClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.comments.CommentsListItem

private class CommentMenuClickAction(
    private val onCommentMenuClick: (CommentModel) -> Unit,
    private val item: CommentsListItem,
) : () -> Unit {

    override fun invoke() {
        onCommentMenuClick(item.comment)
    }
}
