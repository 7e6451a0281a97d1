/*
 * Selects each comment row's key by returning the item's key property unchanged.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.presentation.comments.CommentsListItem

internal object CommentKeySelector : (CommentsListItem) -> Any? {

    override fun invoke(item: CommentsListItem): Any = item.key
}
