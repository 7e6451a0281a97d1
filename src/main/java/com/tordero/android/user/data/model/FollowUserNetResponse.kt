package com.tordero.android.user.data.model

import com.google.gson.annotations.SerializedName

data class FollowUserNetResponse(
    @SerializedName("api_status")
    val apiStatus: Int,
    @SerializedName("follow_status")
    val followStatus: String
)
