/*
 * Completes two-factor email sign-in by passing the email and code to AuthRepository and returning
 * its AuthResponse unchanged.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.repository.AuthRepository

class SignInByEmailTwoFactorAuthUseCase(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(email: String, code: String): AuthResponse {
        return authRepository.signInByEmailTwoFactorAuth(email, code)
    }
}
