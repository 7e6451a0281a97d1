/*
 * Asks the repository to send a verification code for changing the email to the given address, and
 * returns the repository's SendVerificationCodeResponse.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.settings.domain.repository.SettingsRepository

class SendVerificationCodeForEmailChangeUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(email: String): SendVerificationCodeResponse =
        settingsRepository.sendVerificationCodeForEmailChange(email)
}
