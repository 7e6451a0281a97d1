/*
 * Gson payload for a join event, mapping userToken to the user_id JSON key.
 */
package com.tordero.android.core.data.ws.model

import com.google.gson.annotations.SerializedName

data class JoinEventNetModel(
    @SerializedName("user_id") val userToken: String,
    @SerializedName("username") val username: String = ""
)
