/*
 * Wraps a mutable comment list as a read-only List and offers pin, append, remove, replace and
 * reply-count edits keyed by comment id. Each edit changes the shared backing list in place, then
 * returns a new wrapper over that same list, so older instances see the change too.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.domain.extension.removeFirst
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.incrementRepliesCount

class CommentsData(
    private val delegate: MutableList<CommentsListItem>
) : List<CommentsListItem> by delegate {

    fun updatePinState(comment: CommentModel): CommentsData {
        // Unpin the currently pinned comment before moving the given one to the top
        delegate.indexOfFirst { it.comment.isPinned }
            .takeIf { it != -1 }
            ?.let { index -> delegate[index] = CommentsListItem(delegate[index].comment.copy(isPinned = false)) }

        // Example: pinning C in [A, B pinned, C] gives [C, A, B unpinned]; the item put on top
        // keeps the isPinned value passed in.
        delegate.removeFirst { it.comment.id == comment.id }
        delegate.add(0, CommentsListItem(comment))

        return CommentsData(delegate)
    }

    fun push(comment: CommentModel): CommentsData {
        delegate.add(CommentsListItem(comment))

        return CommentsData(delegate)
    }

    fun remove(comment: CommentModel): CommentsData {
        // Only the first item with the same id is affected; an absent id leaves the list
        // unchanged.
        delegate
            .indexOfFirst { it.comment.id == comment.id }
            .takeIf { it != -1 }
            ?.let { delegate.removeAt(it) }

        return CommentsData(delegate)
    }

    fun update(comment: CommentModel): CommentsData {
        delegate.indexOfFirst { it.comment.id == comment.id }
            .takeIf { it != -1 }
            ?.let { delegate[it] = CommentsListItem(comment) }

        return CommentsData(delegate)
    }

    fun incrementCommentReplies(commentId: Long): CommentsData {
        // Rebuilds the item with its reply count incremented; an unknown id is ignored.
        delegate.indexOfFirst { it.comment.id == commentId }
            .takeIf { it != -1 }
            ?.let { delegate[it] = CommentsListItem(delegate[it].comment.incrementRepliesCount()) }

        return CommentsData(delegate)
    }

    companion object {
        @JvmStatic
        fun empty() = CommentsData(mutableListOf())
    }
}
