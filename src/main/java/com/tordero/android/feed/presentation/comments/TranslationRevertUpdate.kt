/*
 * Updates one comment in the comments data and returns the new data without writing any state.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentModel
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.revertCommentTranslation(
    currentComments: CommentsData,
    comment: BaseCommentModel?,
): CommentsData {
    // comment must be a non-null CommentModel; the cast throws for null or any other
    // BaseCommentModel.
    return currentComments.update(comment as CommentModel)
}
