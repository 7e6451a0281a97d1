/*
 * Reads and writes login data through AuthPref, moving most saves and reads onto the injected IO
 * dispatcher while the token getters read on the caller's thread. Blank tokens come back as null,
 * and requireAccessToken builds on getAccessToken.
 */
package com.tordero.android.auth.data.repository

import com.tordero.android.auth.data.pref.AuthPref
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.user.domain.model.BaseUserModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocalAuthRepositoryImpl : LocalAuthRepository {

    /**
     * Obtained through a delegate; the withContext blocks below run on it.
     */
    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    override suspend fun saveAccessToken(accessToken: String): Boolean {
        return withContext(ioDispatcher) {
            AuthPref.accessToken = accessToken
            true
        }
    }

    override fun getAccessToken(): String? {
        // Blank stored values are returned as null, so a whitespace-only token counts as absent.
        return AuthPref.accessToken.takeUnless { it.isBlank() }
    }

    override fun requireAccessToken(): String {
        // Throws IllegalStateException with this message when getAccessToken returns null.
        return checkNotNull(getAccessToken()) { "No logged in user" }
    }

    override suspend fun saveWebSocketHash(webSocketHash: String): Boolean {
        return withContext(ioDispatcher) {
            AuthPref.webSocketHash = webSocketHash
            true
        }
    }

    override fun getWebSocketHash(): String? {
        return AuthPref.webSocketHash.takeUnless { it.isBlank() }
    }

    override suspend fun saveUserId(idUser: Long) {
        return withContext(ioDispatcher) {
            AuthPref.idUser = idUser
        }
    }

    override suspend fun getUserId(): Long {
        return withContext(ioDispatcher) {
            // Returns -1 if no id has been saved, per the preference default.
            AuthPref.idUser
        }
    }

    override suspend fun saveGender(gender: BaseUserModel.Gender) {
        return withContext(ioDispatcher) {
            // Stored as the enum constant's name; getGender returns that raw string, not the enum.
            AuthPref.gender = gender.name
        }
    }

    override suspend fun getGender(): String? {
        return withContext(ioDispatcher) {
            AuthPref.gender
        }
    }

    override suspend fun clearUserAuthData() {
        // Runs without switching to the IO dispatcher and removes every AuthPref value.
        AuthPref.clear()
    }

}
