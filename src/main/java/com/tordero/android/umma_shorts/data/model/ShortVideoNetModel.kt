/*
 * Holds one short video as Gson reads it from the API, filling each property from the JSON key in
 * its @SerializedName rather than from its Kotlin name, so videoViews feeds viewsCount and
 * is_saved feeds isFavorite.
 */
package com.tordero.android.umma_shorts.data.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.feed.data.model.ReactionsNetModel
import com.tordero.android.user.data.model.BasicUserNetModel

data class ShortVideoNetModel(
    @SerializedName("id")
    val id: Long,

    @SerializedName("user_id")
    val idUser: Long,

    @SerializedName("user_avatar")
    val avatarUser: String,

    @SerializedName("username")
    val username: String,

    @SerializedName("publisher")
    val publisher: BasicUserNetModel,

    @SerializedName("src")
    val src: String,

    @SerializedName("preview")
    val preview: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("videoViews")
    val viewsCount: Int,

    @SerializedName("date_create")
    val dateCreate: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("is_saved")
    val isFavorite: Boolean,

    @SerializedName("comments")
    val countComment: Int,

    @SerializedName("comments_status")
    val commentsStatus: Int,

    @SerializedName("shares")
    val countShare: Int,

    @SerializedName("reaction")
    val reactionsModel: ReactionsNetModel,

    @SerializedName("privacy")
    val postPrivacy: String?,
)
