/*
 * Serializable authentication result in which only apiStatus is non-null.
 */
package com.tordero.android.auth.domain.model

import java.io.Serializable

data class AuthResponse(
    val accessToken: String?,
    val idUser: Long?,
    val apiStatus: Int,
    val webSocketHash: String?
) : Serializable
