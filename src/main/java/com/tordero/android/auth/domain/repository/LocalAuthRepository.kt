/*
 * Declares local storage for the user id, access token, gender and web socket hash. The token and
 * hash getters are not suspend, so IsUserLoggedInUseCase can read the token synchronously.
 */
package com.tordero.android.auth.domain.repository

import com.tordero.android.user.domain.model.BaseUserModel

interface LocalAuthRepository {

    suspend fun saveUserId(idUser: Long)

    fun requireAccessToken(): String

    suspend fun clearUserAuthData()

    fun getAccessToken(): String?

    suspend fun getUserId(): Long

    suspend fun saveGender(gender: BaseUserModel.Gender)

    /**
     * Returns the gender as a String, which GetMyGenderUseCase maps back to an enum by its exact
     * name.
     */
    suspend fun getGender(): String?

    fun getWebSocketHash(): String?

    suspend fun saveWebSocketHash(webSocketHash: String): Boolean

    suspend fun saveAccessToken(accessToken: String): Boolean
}
