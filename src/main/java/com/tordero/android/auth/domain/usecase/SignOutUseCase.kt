/*
 * Signs the user out on the server, then clears stored auth data, the cached user and web socket
 * state, and returns the server status.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.user.domain.repository.UserRepository

class SignOutUseCase(
    private val authRepo: AuthRepository,
    private val localAuthRepo: LocalAuthRepository,
    private val userRepo: UserRepository,
    private val webSocketsManager: WebSocketsManager
) {

    suspend operator fun invoke(): ApiStatusResponse {
        val response = authRepo.signOut()

        // Cleanup runs whatever status the response carries, but it is skipped if signOut throws.
        localAuthRepo.clearUserAuthData()
        userRepo.clearCurrentUserCache()
        webSocketsManager.cleanUp()

        return response
    }
}
