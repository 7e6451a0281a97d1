/*
 * Applies a CommentsData transformation to the current comments when invoked, returning its
 * result.
 */
package com.tordero.android.feed.presentation.comments

private class UpdatedCommentsData(
    private val currentComments: CommentsData,
    private val update: CommentsData.() -> CommentsData,
) {

    operator fun invoke(): CommentsData {
        return currentComments.update()
    }
}
