/*
 * Binds a comment item to a translate callback. Each no-argument call reads the item's comment and
 * passes it to onTranslateCommentClick.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.comments.CommentsListItem

private class TranslateCommentAction(
    private val onTranslateCommentClick: (CommentModel) -> Unit,
    private val item: CommentsListItem,
) : () -> Unit {

    override fun invoke() {
        onTranslateCommentClick(item.comment)
    }
}
