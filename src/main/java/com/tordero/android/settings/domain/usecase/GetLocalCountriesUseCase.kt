/*
 * Returns the repository's map of countries keyed by string without suspending; as a LinkedHashMap
 * it keeps the repository's insertion order.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.model.CountryModel
import com.tordero.android.settings.domain.repository.SettingsRepository

class GetLocalCountriesUseCase(
    private val settingsRepository: SettingsRepository
) {
    operator fun invoke(): LinkedHashMap<String, CountryModel> = settingsRepository.getLocalCountries()
}
