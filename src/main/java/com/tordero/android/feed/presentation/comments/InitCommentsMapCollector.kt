/*
 * Turns each event into the reply held by its action and emits it, dropping none and changing the
 * item type to CommentReplyModel.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.Events
import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.flow.FlowCollector

internal class InitCommentsMapCollector(
    private val collector: FlowCollector<CommentReplyModel>,
) : FlowCollector<Events.CommentReplyActionEvent.Data> {

    override suspend fun emit(value: Events.CommentReplyActionEvent.Data) {
        collector.emit(value.action.reply)
    }

}
