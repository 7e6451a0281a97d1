/*
 * Enables or disables two-factor auth through the repository; phone and code default to null, so a
 * call may omit them.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateTwoFactorUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend fun enable(phone: String? = null, code: String? = null) =
        settingsRepository.enableTwoFactorAuth(phone, code)

    suspend fun disable(code: String? = null) =
        settingsRepository.disableTwoFactorAuth(code)

}
