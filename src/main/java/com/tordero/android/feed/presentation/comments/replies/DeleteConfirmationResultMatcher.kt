/*
 * A suspend predicate that accepts an action-confirmation result only when its request tag equals
 * the fixed deletion-confirmation tag.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.core.domain.util.Events

internal class DeleteConfirmationResultMatcher : suspend (Events.ActionConfirmation.Result) -> Boolean {
    override suspend fun invoke(
        result: Events.ActionConfirmation.Result,
    ): Boolean {
        // Plain string equality, so a tag with different case or extra spaces does not match.
        return result.requestTag == "CommentRepliesViewModel.eventTags.confirmDeletion"
    }
}
