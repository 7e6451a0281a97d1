/*
 * Returns the locally stored user id as a Long, straight from the repository.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository

class GetMyIdUserUseCase(
    private val localAuthRepository: LocalAuthRepository
) {
    suspend operator fun invoke() =
        localAuthRepository.getUserId()
}
