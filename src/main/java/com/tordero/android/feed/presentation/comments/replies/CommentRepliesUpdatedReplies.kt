/*
 * Pairs a replies snapshot with a transform; invoking it inside a coroutine scope returns the
 * transform's result, leaving the scope unused.
 */
package com.tordero.android.feed.presentation.comments.replies

import kotlinx.coroutines.CoroutineScope

private class CommentRepliesUpdatedReplies(
    private val replies: CommentRepliesData,
    private val update: (CommentRepliesData) -> CommentRepliesData,
) {

    suspend operator fun CoroutineScope.invoke(): CommentRepliesData = update(replies)
}
