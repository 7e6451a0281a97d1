/*
 * Gson-mapped response holding an API status, the auto-delete period in weeks, and the session
 * list.
 */
package com.tordero.android.settings.data.model

import com.google.gson.annotations.SerializedName

data class SessionBlockNetModel(
    @SerializedName("api_status")
    val apiStatus: Int,
    @SerializedName("auto_delete_sessions")
    val autoDeleteSessionsWeeks: Int,
    @SerializedName("data")
    val data: List<SessionNetModel>
)
