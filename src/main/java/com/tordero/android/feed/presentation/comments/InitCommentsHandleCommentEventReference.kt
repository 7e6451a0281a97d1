/*
 * Wraps CommentsHostViewModel.handleCommentEvent as a suspend function object, so comment action
 * event data can be passed directly to the view model.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.Events

internal class InitCommentsHandleCommentEventReference(private val receiver: CommentsHostViewModel) : suspend (Events.CommentActionEvent.Data) -> Unit {
    override suspend fun invoke(p1: Events.CommentActionEvent.Data) = receiver.handleCommentEvent(p1)
}
