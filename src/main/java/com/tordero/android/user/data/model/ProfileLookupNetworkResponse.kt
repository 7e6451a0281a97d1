package com.tordero.android.user.data.model

import com.google.gson.annotations.SerializedName

data class ProfileLookupNetworkResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("type")
    val profileType: String?,
    @SerializedName("api_status")
    val apiStatus: Int
)
