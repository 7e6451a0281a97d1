/*
 * Treats a dialog result as the reply-deletion confirmation only when its request tag matches
 * exactly.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.core.domain.util.Events

suspend fun isConfirmDeletionResult(dialogResult: Events.ActionConfirmation.Result): Boolean {
    return dialogResult.requestTag == "CommentRepliesViewModel.eventTags.confirmDeletion"
}
