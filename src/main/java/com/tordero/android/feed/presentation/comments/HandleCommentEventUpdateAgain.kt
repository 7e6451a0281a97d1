/*
 * Does the same work as HandleCommentEventUpdate: returns update applied to the action's comment,
 * storing nothing.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.common.domain.helper.comments.CommentAction

class HandleCommentEventUpdateAgain(
    private val currentComments: CommentsData,
    private val action: CommentAction,
) {

    suspend operator fun invoke(): CommentsData =
        currentComments.update(action.comment)

}
