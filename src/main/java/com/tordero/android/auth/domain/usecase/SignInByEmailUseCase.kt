/*
 * Signs in with email and password through AuthRepository and returns its AuthResponse unchanged;
 * nothing is stored locally here.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.repository.AuthRepository

class SignInByEmailUseCase(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(
        email: String,
        password: String
    ): AuthResponse {
        return authRepository.signInByEmail(email, password)
    }
}
