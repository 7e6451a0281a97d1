/*
 * Suspend function object that forwards each received CommentsState to the view model's
 * onCommentsStateUpdated.
 */
package com.tordero.android.feed.presentation.comments

internal class InitCommentsOnCommentsStateUpdatedReference(private val receiver: CommentsHostViewModel) : suspend (CommentsState) -> Unit {
    override suspend fun invoke(p1: CommentsState) = receiver.onCommentsStateUpdated(p1)
}
