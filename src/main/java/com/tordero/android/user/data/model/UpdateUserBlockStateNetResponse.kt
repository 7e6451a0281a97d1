/*
 * Gson-bound reply to a block-state update: an API status code and block-status text.
 */
package com.tordero.android.user.data.model

import com.google.gson.annotations.SerializedName

data class UpdateUserBlockStateNetResponse(
    @SerializedName("api_status")
    val apiStatus: Int,
    @SerializedName("block_status")
    val blockStatus: String,
)
