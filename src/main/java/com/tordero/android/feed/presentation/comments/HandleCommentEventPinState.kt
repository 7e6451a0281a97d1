/*
 * Returns the comments with the action's comment passed through updatePinState; nothing is stored
 * in any state here.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.common.domain.helper.comments.CommentAction

class HandleCommentEventPinState(
    private val currentComments: CommentsData,
    private val action: CommentAction,
) {

    suspend operator fun invoke(): CommentsData =
        currentComments.updatePinState(action.comment)

}
