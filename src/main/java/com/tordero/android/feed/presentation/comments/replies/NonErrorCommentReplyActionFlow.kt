/*
 * A cold flow wrapper: each collection starts a new collection of the upstream reply-action flow
 * and passes on, in upstream order, only the values whose isError() is false.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.core.domain.util.Events
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Пропускает только события, не содержащие ошибку.
 */
private class NonErrorCommentReplyActionFlow(
    private val upstream: Flow<Events.CommentReplyActionEvent.Data>,
) : Flow<Events.CommentReplyActionEvent.Data> {

    override suspend fun collect(
        collector: FlowCollector<Events.CommentReplyActionEvent.Data>,
    ) {
        // Nothing is buffered here. Emit suspends until the downstream collector has taken the
        // value, and upstream completion or exceptions reach the collector unchanged.
        upstream.collect { value ->
            if (!value.isError()) {
                collector.emit(value)
            }
        }
    }
}
