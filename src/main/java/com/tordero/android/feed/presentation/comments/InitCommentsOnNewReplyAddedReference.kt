/*
 * Suspend function object that passes each received CommentReplyModel to the view model's
 * onNewReplyAdded, so a reply stream can feed it directly.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentReplyModel

internal class InitCommentsOnNewReplyAddedReference(private val receiver: CommentsHostViewModel) : suspend (CommentReplyModel) -> Unit {
    override suspend fun invoke(p1: CommentReplyModel) = receiver.onNewReplyAdded(p1)
}
