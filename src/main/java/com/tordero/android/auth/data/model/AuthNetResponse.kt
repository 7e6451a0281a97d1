/*
 * Gson-mapped body of a sign-in reply, holding the access token, user id, status and hash.
 */
package com.tordero.android.auth.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only apiStatus is declared non-null; the other fields may be missing from the reply.
 */
data class AuthNetResponse(
    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("user_id")
    val idUser: Long?,

    @SerializedName("api_status")
    val apiStatus: Int,

    @SerializedName("hash")
    val webSocketHash: String?,
)
