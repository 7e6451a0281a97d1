/*
 * Gson-mapped reply of the two-factor step: status, the JSON "data" field exposed as target, and a
 * timeout string.
 */
package com.tordero.android.auth.data.model

import com.google.gson.annotations.SerializedName

data class TwoFactorAuthNetResponse(
    @SerializedName("api_status")
    val apiStatus: Int,

    @SerializedName("data")
    val target: String,

    @SerializedName("timeout")
    val timeout: String
)
