/*
 * Waits for the first confirmation event on this view model's tag that the matcher accepts. On a
 * positive answer it closes the dialog and deletes the reply, dropping it from the list first.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.core.domain.util.Events
import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun CommentRepliesViewModel.confirmReplyDeletion(reply: CommentReplyModel) {
    Events.ActionConfirmation.flow(tag)
        .firstOrNull(DeleteConfirmationResultMatcher())?.also {
            if (it.positiveClicked) {
                navigator.goBack()
                replyActionExecutor
                    .deleteReply(reply, senderTag = tag, onPreExecute = ReplyDeletedListUpdater(this, reply))
            } else if (!it.canceled) {
                // A negative answer only closes the dialog, while a canceled one leaves navigation
                // alone.
                navigator.goBack()
            }
        }
}
