/*
 * Binds a comment item to a revert-translation callback. Each call reads the item's comment and
 * passes it to onRevertCommentTranslationClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.comments.CommentsListItem

private class RevertCommentTranslationAction(
    private val onRevertCommentTranslationClick: (CommentModel) -> Unit,
    private val item: CommentsListItem,
) : () -> Unit {

    override fun invoke() {
        onRevertCommentTranslationClick(item.comment)
    }
}
