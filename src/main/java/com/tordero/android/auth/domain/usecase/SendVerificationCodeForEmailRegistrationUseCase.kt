/*
 * Requests a verification code for registering with an email by passing the address to
 * AuthRepository and returning its SendVerificationCodeResponse unchanged.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.auth.domain.repository.AuthRepository

class SendVerificationCodeForEmailRegistrationUseCase(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(
        email: String
    ): SendVerificationCodeResponse {
        return authRepository.sendVerificationCodeForEmailRegistration(email)
    }
}
