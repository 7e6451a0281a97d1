/*
 * Requests a verification code for phone sign-in by passing the number to AuthRepository and
 * returning its SendVerificationCodeResponse as is.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.auth.domain.repository.AuthRepository

class SendVerificationCodeForPhoneNumberSignInUseCase(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(phone: String): SendVerificationCodeResponse {
        return authRepository.sendVerificationCodeForPhoneNumberSignIn(phone)
    }
}
