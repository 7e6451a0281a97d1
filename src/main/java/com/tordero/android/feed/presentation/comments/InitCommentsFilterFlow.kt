/*
 * A cold flow that filters upstream: each collect call starts a fresh upstream collection through
 * InitCommentsFilterCollector, so collectors see only Create actions.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.Events
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitCommentsFilterFlow(
    private val upstream: Flow<Events.CommentReplyActionEvent.Data>,
) : Flow<Events.CommentReplyActionEvent.Data> {

    override suspend fun collect(collector: FlowCollector<Events.CommentReplyActionEvent.Data>) {
        upstream.collect(InitCommentsFilterCollector(collector))
    }

}
