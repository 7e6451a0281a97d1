/*
 * A cold flow wrapping upstream: each collect call collects upstream anew through
 * InitCommentsFilterNotCollector, so downstream sees only events that are not errors.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.Events
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitCommentsFilterNotFlow(
    private val upstream: Flow<Events.CommentReplyActionEvent.Data>,
) : Flow<Events.CommentReplyActionEvent.Data> {

    override suspend fun collect(collector: FlowCollector<Events.CommentReplyActionEvent.Data>) {
        upstream.collect(InitCommentsFilterNotCollector(collector))
    }

}
