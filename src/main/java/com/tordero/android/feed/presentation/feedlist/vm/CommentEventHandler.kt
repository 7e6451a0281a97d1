/*
 * Adapts comment action events into a suspend function that passes their data to
 * FeedListViewModel.handleCommentEvent.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.domain.util.Events

class CommentEventHandler(private val receiver: FeedListViewModel) : suspend (Events.CommentActionEvent.Data) -> Unit {
    override suspend fun invoke(data: Events.CommentActionEvent.Data) {
        receiver.handleCommentEvent(data)
    }
}
