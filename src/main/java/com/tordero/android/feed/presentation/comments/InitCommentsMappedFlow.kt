/*
 * Exposes reply action events as a Flow of CommentReplyModel. Nothing runs until collect is
 * called, which then collects upstream through an InitCommentsMapCollector that wraps the
 * downstream collector.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.Events
import com.tordero.android.feed.domain.model.CommentReplyModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitCommentsMappedFlow(private val unsafeTransform: Flow<Events.CommentReplyActionEvent.Data>) : Flow<CommentReplyModel> {
    override suspend fun collect(collector: FlowCollector<CommentReplyModel>) {
        unsafeTransform.collect(InitCommentsMapCollector(collector))
    }
}
