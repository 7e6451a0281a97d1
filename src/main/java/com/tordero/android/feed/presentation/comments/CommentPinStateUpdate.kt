/*
 * Builds new CommentsData with the comment's pin flag set to isPinned; copy leaves the original
 * comment object untouched.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel

private class CommentPinStateUpdate(
    private val currentComments: CommentsData,
    private val comment: CommentModel,
    private val isPinned: Boolean,
) {

    operator fun invoke(): CommentsData {
        return currentComments.updatePinState(comment.copy(isPinned = isPinned))
    }
}
