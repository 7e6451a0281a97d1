/*
 * Holds one comment as Gson maps it from JSON. Each property is bound to its wire key by
 * @SerializedName, so renaming a Kotlin property leaves parsing unchanged. The key names differ
 * from the properties: for example, text fills content, and time fills timestampSeconds.
 */
package com.tordero.android.feed.data.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.user.data.model.SimpleUserNetModel
import com.tordero.android.user.data.model.UserNetModel

/**
 * Open so that the reply model can extend it. mentionedUsers is the only property typed as
 * nullable.
 */
open class CommentNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String,
    @SerializedName("text") val content: String,
    @SerializedName("edited") val edited: String,
    @SerializedName("time") val timestampSeconds: Long,
    @SerializedName("post_id") val publicationId: Long,
    @SerializedName("publisher") val publisher: UserNetModel,
    @SerializedName("is_pinned") val isPinned: Boolean,
    @SerializedName("replies_count") val repliesCount: Int,
    @SerializedName("reaction") val reactions: ReactionsNetModel,
    @SerializedName("mentionUsers") val mentionedUsers: List<SimpleUserNetModel>?
)
