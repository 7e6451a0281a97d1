/*
 * Forwards an email and code to the repository's registration confirmation and returns its
 * ApiStatusResponse unchanged, without checking the status.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository

class ConfirmVerificationCodeForEmailRegistrationUseCase(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(email: String, code: String) =
        authRepository.confirmVerificationCodeForEmailRegistration(email, code)

}
