/*
 * Gson model pairing api_status with an errors payload, exposed as error.
 */
package com.tordero.android.core.data.network

import com.google.gson.annotations.SerializedName

data class ApiStatusWithError<T>(
    @SerializedName("api_status")
    val apiStatus: Int,
    @SerializedName("errors")
    val error: T
)
