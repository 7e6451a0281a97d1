/*
 * Resets a password through the repository and returns Unit on success.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository

class ResetPasswordUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(newPassword: String, email: String, code: String) {
        val response =
            authRepository.resetPassword(newPassword, email, code)
        // Any status other than 200 throws, so a 400 reaches the caller as a RuntimeException that
        // it must catch.
        if (response.apiStatus != 200) throw RuntimeException("resetPassword isn't success")
    }
}
