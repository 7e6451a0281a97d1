/*
 * Passes the auto-delete period to the repository unchanged; this class does no range check on the
 * Int value.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateAutoDeleteAccountPeriodUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(period: Int) =
        settingsRepository.updateAutoDeleteAccountPeriod(period)
}
