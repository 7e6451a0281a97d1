/*
 * Signs in by phone with a code through AuthRepository and returns its AuthResponse; no local
 * state is saved here.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.repository.AuthRepository

class SignInByPhoneNumberUseCase(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(phone: String, code: String): AuthResponse {
        return authRepository.signInByPhoneNumber(phone, code)
    }
}
