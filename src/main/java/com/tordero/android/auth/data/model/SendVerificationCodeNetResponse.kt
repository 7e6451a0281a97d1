/*
 * Gson-mapped reply to a verification-code request, with the timeout sent as a formatted date-time
 * string.
 */
package com.tordero.android.auth.data.model

import com.google.gson.annotations.SerializedName

data class SendVerificationCodeNetResponse(
    @SerializedName("api_status")
    val apiStatus: Int,

    @SerializedName("timeout")
    val timeout: String
)
