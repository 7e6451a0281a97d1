/*
 * Forwards a phone and code to the repository's phone-adding confirmation and returns its
 * ApiStatusResponse unchanged, without checking the status.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository

class ConfirmVerificationCodeForPhoneNumberAddingUseCase(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(phone: String, code: String) =
        authRepository.confirmVerificationCodeForPhoneNumberAdding(phone, code)

}
