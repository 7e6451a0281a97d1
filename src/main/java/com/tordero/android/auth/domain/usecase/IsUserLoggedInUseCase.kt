/*
 * Reports the user as logged in whenever any access token is stored.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository

class IsUserLoggedInUseCase(
    private val localAuthRepository: LocalAuthRepository
) {

    /**
     * This is not a suspend function, so it can run outside a coroutine, and only a null token
     * counts as logged out.
     */
    operator fun invoke(): Boolean {
        val accessToken = localAuthRepository.getAccessToken()
        val isLoggedIn = accessToken != null
        return isLoggedIn
    }
}
