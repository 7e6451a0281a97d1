/*
 * Sealed event payload naming which comment operation an executor finished; each subclass carries
 * the affected CommentModel, and the two copy variants also expose the string read from that
 * model.
 */
package com.tordero.android.common.domain.helper.comments

import com.tordero.android.feed.domain.model.CommentModel

sealed class CommentAction(val comment: CommentModel) {

    class Create(comment: CommentModel): CommentAction(comment)

    class Edit(comment: CommentModel): CommentAction(comment)

    class Delete(comment: CommentModel): CommentAction(comment)

    class Report(comment: CommentModel): CommentAction(comment)

    class UpdatePinState(comment: CommentModel): CommentAction(comment)

    class UpdateReactions(comment: CommentModel): CommentAction(comment)

    /**
     * getText reads the nested text field, which is the same value copyText places on the
     * clipboard.
     */
    class CopyText(comment: CommentModel): CommentAction(comment) {
        fun getText(): String {
            return comment.text.text
        }
    }

    class CopyLink(comment: CommentModel): CommentAction(comment) {
        fun getUrl(): String {
            return comment.url
        }
    }
}
