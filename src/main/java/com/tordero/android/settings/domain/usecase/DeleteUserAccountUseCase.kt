/*
 * Hands the password to the repository's account deletion and returns its result unchanged, adding
 * no checks of its own.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository

class DeleteUserAccountUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(password: String) = settingsRepository.deleteUserAccount(password)
}
