/*
 * Suspends while the repository loads remote countries, which come back as a map of Int keys to
 * String values.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository

class GetRemoteCountriesUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(): Map<Int, String> = settingsRepository.getRemoteCountries()
}
