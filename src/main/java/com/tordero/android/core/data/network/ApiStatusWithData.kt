/*
 * Gson model pairing api_status with a generic data payload of type T.
 */
package com.tordero.android.core.data.network

import com.google.gson.annotations.SerializedName

data class ApiStatusWithData<T>(
    @SerializedName("api_status")
    val apiStatus: Int,
    @SerializedName("data")
    val data: T
)
