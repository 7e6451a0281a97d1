/*
 * Writes the access token locally, and both methods drop the Boolean that saveAccessToken returns.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository

class SaveAccessTokenUseCase(
    private val localAuthRepository: LocalAuthRepository,
) {
    suspend operator fun invoke(token: String) {
        localAuthRepository.saveAccessToken(token)
    }

    /**
     * Clears the token through the same save call rather than through clearUserAuthData.
     */
    suspend fun clearAccessToken() {
        localAuthRepository.saveAccessToken("")
    }
}
