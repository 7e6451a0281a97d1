/*
 * Gson target for a short user record; the JSON name key fills displayName.
 */
package com.tordero.android.user.data.model

import com.google.gson.annotations.SerializedName

data class SimpleUserNetModel(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("name")
    val displayName: String
)
