/*
 * Requests a verification code for adding a phone number by passing the number to AuthRepository
 * and returning its SendVerificationCodeResponse unchanged.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.auth.domain.repository.AuthRepository

class SendVerificationCodeForPhoneNumberAddingUseCase(
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(phoneNumber: String): SendVerificationCodeResponse {
        return authRepository.sendVerificationCodeForPhoneNumberAdding(phoneNumber)
    }
}
