/*
 * Infix helper returning a reply copy whose reactionsStats come from updateMyReaction(reactionId).
 */
package com.tordero.android.feed.domain.model

infix fun CommentReplyModel.updateReaction(reactionId: Int): CommentReplyModel =
    copy(reactionsStats = reactionsStats.updateMyReaction(reactionId))
