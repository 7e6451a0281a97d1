/*
 * Passes the old and new passwords, in that order, to the repository's password update and returns
 * its result unchanged.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository

class EditPasswordUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(oldPassword: String, newPassword: String) =
        settingsRepository.updatePassword(oldPassword, newPassword)
}
