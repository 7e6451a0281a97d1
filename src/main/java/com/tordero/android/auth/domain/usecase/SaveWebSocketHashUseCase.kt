/*
 * Writes the web socket hash through LocalAuthRepository. Clearing reuses the same save call, so
 * it overwrites the stored value instead of removing it.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository

class SaveWebSocketHashUseCase(
    private val localAuthRepository: LocalAuthRepository
) {

    suspend operator fun invoke(hash: String) {
        localAuthRepository.saveWebSocketHash(hash)
    }

    suspend fun clearWebSocketHash() {
        localAuthRepository.saveWebSocketHash("")
    }

}
