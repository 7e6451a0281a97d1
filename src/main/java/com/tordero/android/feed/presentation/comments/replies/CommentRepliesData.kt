/*
 * Wraps a mutable list of reply items as a read-only List. Each of push, remove and update changes
 * that shared list in place and returns a new wrapper over the same list, so earlier wrappers also
 * see the change.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.model.CommentReplyModel

class CommentRepliesData(
    private val delegate: MutableList<CommentReplyListItem>,
) : List<CommentReplyListItem> by delegate {

    fun push(reply: CommentReplyModel): CommentRepliesData {
        delegate.add(CommentReplyListItem(reply))
        return CommentRepliesData(delegate)
    }

    fun remove(reply: CommentReplyModel): CommentRepliesData {
        // Matches by reply id and affects only the first match; with no match the list is left
        // unchanged.
        val index = delegate.indexOfFirst { it.reply.id == reply.id }
        if (index != -1) {
            delegate.removeAt(index)
        }
        return CommentRepliesData(delegate)
    }

    fun update(reply: CommentReplyModel): CommentRepliesData {
        val index = delegate.indexOfFirst { it.reply.id == reply.id }
        if (index != -1) {
            delegate[index] = CommentReplyListItem(reply)
        }
        return CommentRepliesData(delegate)
    }
}
