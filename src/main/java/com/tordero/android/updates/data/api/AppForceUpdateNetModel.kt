/*
 * Gson-parsed reply to the force-update request, telling whether the installed version must be
 * updated.
 */
package com.tordero.android.updates.data.api

import com.google.gson.annotations.SerializedName

data class AppForceUpdateNetModel(
    @SerializedName("api_status")
    val apiStatus: Int,
    @SerializedName("update_required")
    val isForceUpdateRequired: Boolean,
    @SerializedName("message")
    val message: String
)
