/*
 * Extends the comment model with the id of the comment that a reply belongs to, read from the
 * comment_id key.
 */
package com.tordero.android.feed.data.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.user.data.model.SimpleUserNetModel
import com.tordero.android.user.data.model.UserNetModel

/**
 * The constructor passes false for isPinned, so a reply built through it is always unpinned. Its
 * mentionedUsers parameter is non-null, though the parent property allows null.
 */
class CommentReplyNetModel(
    id: Long,
    url: String,
    content: String,
    edited: String,
    repliesCount: Int,
    timestampSeconds: Long,
    publicationId: Long,
    publisher: UserNetModel,
    reactions: ReactionsNetModel,
    mentionedUsers: List<SimpleUserNetModel>,
    @SerializedName("comment_id") val toCommentId: Long
) : CommentNetModel(id, url, content, edited, timestampSeconds, publicationId, publisher, false, repliesCount, reactions, mentionedUsers)
