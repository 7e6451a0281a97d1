/*
 * Gson model for responses that carry only the numeric api_status field.
 */
package com.tordero.android.core.data.network

import com.google.gson.annotations.SerializedName

data class ApiStatusResponse(
    @SerializedName("api_status")
    val apiStatus: Int
)
