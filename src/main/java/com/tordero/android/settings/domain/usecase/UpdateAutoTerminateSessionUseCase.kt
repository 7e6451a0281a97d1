/*
 * Forwards the auto-terminate interval, given in weeks, to the repository and returns its result.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateAutoTerminateSessionUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(weeks: Int) = settingsRepository.updateAutoTerminateUserSession(weeks)
}
