/*
 * Passes on only events whose isError() is false, so error events never reach the wrapped
 * collector.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.Events
import kotlinx.coroutines.flow.FlowCollector

internal class InitCommentsFilterNotCollector(
    private val collector: FlowCollector<Events.CommentReplyActionEvent.Data>,
) : FlowCollector<Events.CommentReplyActionEvent.Data> {

    override suspend fun emit(value: Events.CommentReplyActionEvent.Data) {
        if (!value.isError()) collector.emit(value)
    }

}
