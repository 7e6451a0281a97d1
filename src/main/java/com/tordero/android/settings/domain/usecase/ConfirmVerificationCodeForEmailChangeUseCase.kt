/*
 * Forwards an email address and a verification code to the settings repository to confirm an email
 * change, returning the repository's status response unchanged.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.settings.domain.repository.SettingsRepository

class ConfirmVerificationCodeForEmailChangeUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(email: String, code: String): ApiStatusResponse =
        settingsRepository.confirmVerificationCodeForEmailChange(email, code)
}
