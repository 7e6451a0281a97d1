/*
 * Maps a group's JSON fields to properties through Gson serialized names; the snake-case keys
 * user_id, group_name and group_title differ from the property names, and only about may be null.
 */
package com.tordero.android.group.data.model

import com.google.gson.annotations.SerializedName

data class GroupNetModel(

    @SerializedName("id")
    val id: String,

    @SerializedName("user_id")
    val owner: String,

    @SerializedName("group_name")
    val name: String,

    @SerializedName("group_title")
    val title: String,

    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("about")
    val about: String?,

    @SerializedName("category")
    val category: String,
)
