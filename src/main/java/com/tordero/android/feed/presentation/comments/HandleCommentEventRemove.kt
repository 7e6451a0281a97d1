/*
 * Returns the comments with the action's comment removed; unlike EditCommentUpdate, no view model
 * state is set here.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.common.domain.helper.comments.CommentAction

class HandleCommentEventRemove(
    private val currentComments: CommentsData,
    private val action: CommentAction,
) {

    suspend operator fun invoke(): CommentsData =
        currentComments.remove(action.comment)

}
