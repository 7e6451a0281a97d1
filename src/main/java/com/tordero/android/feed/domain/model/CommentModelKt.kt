/*
 * Immutable update helpers for CommentModel; each one returns a new copy with a single field
 * changed.
 */
@file:JvmName("CommentModelKt")

package com.tordero.android.feed.domain.model

fun CommentModel.updateReaction(reactionId: Int) =
    this.copy(reactionsStats = this.reactionsStats.updateMyReaction(reactionId))

fun CommentModel.incrementRepliesCount() =
    this.copy(repliesCount = this.repliesCount + 1)
