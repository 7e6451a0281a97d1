/*
 * Stores the signed-in user's id through LocalAuthRepository. clearUserId does not delete the
 * entry; it overwrites it with the sentinel -1, so readers see -1 afterwards.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository

class SaveUserIdUseCase(
    private val localAuthRepository: LocalAuthRepository
) {

    suspend operator fun invoke(idUser: Long) {
        localAuthRepository.saveUserId(idUser)
    }

    suspend fun clearUserId() {
        localAuthRepository.saveUserId(INCORRECT_ID_USER)
    }

    companion object {

        private const val INCORRECT_ID_USER = -1L
    }
}
