/*
 * Forwards each reply action event's data to the view model's handleReplyEvent, as a suspend
 * callback.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.core.domain.util.Events

private class ReplyEventHandler(
    private val receiver: CommentRepliesViewModel
) : suspend (Events.CommentReplyActionEvent.Data) -> Unit {

    override suspend fun invoke(data: Events.CommentReplyActionEvent.Data) {
        receiver.handleReplyEvent(data)
    }
}
