/*
 * Completes two-factor sign-in by phone by passing the phone and code to AuthRepository and
 * returning its AuthResponse without changes.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.repository.AuthRepository

class SignInByPhoneNumberTwoFactorAuthUseCase(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(phone: String, code: String): AuthResponse {
        return authRepository.signInByPhoneNumberTwoFactorAuth(phone, code)
    }

}
