/*
 * Gson-mapped entry for one session, where the browser, location, platform and details fields are
 * declared nullable and the rest are declared non-null.
 */
package com.tordero.android.settings.data.model

import com.google.gson.annotations.SerializedName

/**
 * During mapping, values from the nested platform details win over the matching top-level fields
 * whenever the details supply them.
 */
data class SessionNetModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("session_id")
    val sessionToken: String,
    @SerializedName("browser")
    val browser: String?,
    @SerializedName("ip_address")
    val ipAddress: String,
    @SerializedName("lastseen")
    val lastSeen: Long,
    @SerializedName("isOnline")
    val isOnline: Boolean,
    @SerializedName("location")
    val location: String?,
    @SerializedName("platform")
    val platform: String?, // Not the same as SessionModel.Platform.
    @SerializedName("platform_details")
    val platformDetails: SessionPlatformDetailsNetModel?
)
