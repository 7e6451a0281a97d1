/*
 * Maps the network sign-in reply to AuthResponse, passing the four fields by position.
 */
package com.tordero.android.auth.data.model

import com.tordero.android.auth.domain.model.AuthResponse

fun AuthNetResponse.toDomain() =
    AuthResponse(accessToken, idUser, apiStatus, webSocketHash)
