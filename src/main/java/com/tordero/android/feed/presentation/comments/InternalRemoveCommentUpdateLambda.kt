/*
 * Captures a CommentsData snapshot and one comment. When invoked, it returns the result of
 * removing that comment from the snapshot, and the scope argument is not read.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.feed.domain.model.CommentModel

import kotlinx.coroutines.CoroutineScope

class InternalRemoveCommentUpdateLambda(
    private val currentComments: CommentsData,
    private val comment: CommentModel
) : suspend (CoroutineScope) -> CommentsData {
    override suspend fun invoke(scope: CoroutineScope): CommentsData = currentComments.remove(comment)
}
