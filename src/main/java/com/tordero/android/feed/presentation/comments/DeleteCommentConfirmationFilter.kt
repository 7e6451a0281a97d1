/*
 * Accepts only confirmation results whose requestTag exactly matches the comment-deletion tag
 * string; all others yield false.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.util.Events

private class DeleteCommentConfirmationFilter {

    operator fun invoke(result: Events.ActionConfirmation.Result): Boolean {
        return result.requestTag == "CommentsViewModel.eventTags.confirmCommentDeletion"
    }
}
