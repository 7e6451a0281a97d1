package com.tordero.android.settings.data.model

import com.google.gson.annotations.SerializedName

data class SessionPlatformDetailsNetModel(
    @SerializedName("name")
    val name: String?, // Browser name.
    @SerializedName("version")
    val version: String?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("ipAddress")
    val ipAddress: String?, // Repeated in net model, so optional.
    @SerializedName("location")
    val location: String? // Repeated in net model, so optional.
)
