/*
 * Gson wire shape of one notification; every field except id is nullable, so missing JSON keys
 * leave null, and the domain mapper fills in the defaults.
 */
package com.tordero.android.notifications.data.api.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.user.data.model.BasicUserNetModel

/**
 * timestampSeconds holds seconds, not milliseconds, and dateType reads the date_group key; the
 * mapper converts both before the domain model sees them.
 */
data class NotificationNetModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("text")
    val text: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?,

    @SerializedName("type")
    val type: String?,
    @SerializedName("seen")
    val seen: Boolean?,
    @SerializedName("admin")
    val admin: Boolean?,
    @SerializedName("url")
    val url: String?,

    @SerializedName("post_id")
    val postId: Long?,
    @SerializedName("comment_id")
    val commentId: Long?,
    @SerializedName("reply_id")
    val replyId: Long?,
    @SerializedName("video_id")
    val videoId: Long?,
    @SerializedName("reaction_id")
    val reactionId: Int?,

    @SerializedName("date_group")
    val dateType: String?,
    @SerializedName("timestamp")
    val timestampSeconds: Long?,

    @SerializedName("notifier")
    val notifier: BasicUserNetModel?,
)
