/*
 * Sealed event payload telling listeners which reply operation finished, holding the affected
 * CommentReplyModel in reply; unlike the comment actions, there is no pin variant.
 */
package com.tordero.android.common.domain.helper.comments

import com.tordero.android.feed.domain.model.CommentReplyModel

sealed class CommentReplyAction(val reply: CommentReplyModel) {

    class Create(comment: CommentReplyModel): CommentReplyAction(comment)

    class Edit(comment: CommentReplyModel): CommentReplyAction(comment)

    class Delete(comment: CommentReplyModel): CommentReplyAction(comment)

    class Report(comment: CommentReplyModel): CommentReplyAction(comment)

    class UpdateReactions(comment: CommentReplyModel): CommentReplyAction(comment)

    /**
     * The copy variants read from reply because the constructor argument named comment is passed
     * straight to the base property.
     */
    class CopyText(comment: CommentReplyModel): CommentReplyAction(comment) {
        fun getText(): String {
            return reply.text.text
        }
    }

    class CopyLink(comment: CommentReplyModel): CommentReplyAction(comment) {
        fun getUrl(): String {
            return reply.url
        }
    }
}
