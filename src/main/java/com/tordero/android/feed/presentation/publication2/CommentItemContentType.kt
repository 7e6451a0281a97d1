/*
 * Returns commentItemKeyType for every comment item, whatever its data, so all comment rows report
 * one shared content type.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.presentation.util.KeyType
import com.tordero.android.feed.presentation.comments.CommentsListItem

internal object CommentItemContentType : (CommentsListItem) -> KeyType {

    override fun invoke(item: CommentsListItem): KeyType = commentItemKeyType
}
