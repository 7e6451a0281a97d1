/*
 * Passes the first name, last name, gender string and access token to the repository in that
 * order, and the caller must supply the token.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository

class SaveRequiredUserInfoUseCase(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        gender: String,
        accessToken: String
    ) = authRepository.saveRequiredUserInfo(
        firstName, lastName, gender, accessToken
    )
}
