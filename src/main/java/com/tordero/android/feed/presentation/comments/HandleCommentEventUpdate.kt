/*
 * Returns the comments with the action's comment passed to update, leaving the caller to store the
 * result.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.common.domain.helper.comments.CommentAction

class HandleCommentEventUpdate(
    private val currentComments: CommentsData,
    private val action: CommentAction,
) {

    suspend operator fun invoke(): CommentsData =
        currentComments.update(action.comment)

}
