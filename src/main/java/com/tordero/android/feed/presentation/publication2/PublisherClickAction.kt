/*
 * Binds a comment item to a publisher-click callback, so invoking it with no arguments passes that
 * comment's publisher user.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.presentation.comments.CommentsListItem
import com.tordero.android.user.domain.model.UserModel

private class PublisherClickAction(
    private val onPublisherClick: (UserModel) -> Unit,
    private val item: CommentsListItem,
) : () -> Unit {

    override fun invoke() {
        onPublisherClick(item.comment.publisher)
    }
}
