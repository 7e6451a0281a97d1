/*
 * Forwards downstream only events whose action is CommentReplyAction.Create, and silently drops
 * every other action; emit suspends while downstream handles each kept value.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.common.domain.helper.comments.CommentReplyAction
import com.tordero.android.core.domain.util.Events
import kotlinx.coroutines.flow.FlowCollector

internal class InitCommentsFilterCollector(
    private val collector: FlowCollector<Events.CommentReplyActionEvent.Data>,
) : FlowCollector<Events.CommentReplyActionEvent.Data> {

    override suspend fun emit(value: Events.CommentReplyActionEvent.Data) {
        if (value.action is CommentReplyAction.Create) collector.emit(value)
    }

}
