/*
 * Asks AuthRepository to send a password reset email to the given address and returns nothing to
 * the caller.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository

class SendResetPasswordEmailUseCase(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(
        email: String
    ) {
        authRepository.sendResetPasswordEmail(email)
    }
}
