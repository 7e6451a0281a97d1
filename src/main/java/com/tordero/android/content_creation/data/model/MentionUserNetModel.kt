/*
 * Gson-mapped user record for mentions, whose JSON keys match the property names; only avatar may
 * be null.
 */
package com.tordero.android.content_creation.data.model

import com.google.gson.annotations.SerializedName

data class MentionUserNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatar: String?,
)
