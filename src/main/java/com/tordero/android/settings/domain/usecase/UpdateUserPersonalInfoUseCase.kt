/*
 * Sends first name, last name, about text, relationship and birthday to the repository as plain
 * strings in that order, returning its ApiStatusResponse, with no format check on birthday.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateUserPersonalInfoUseCase(
    private val settingsRepository: SettingsRepository
) {
suspend operator fun invoke(
    firstName: String,
    lastName: String,
    about: String,
    relationship: String,
    birthday: String,
): ApiStatusResponse {

    return settingsRepository.updateUserPersonalInfo(
        firstName,
        lastName,
        about,
        relationship,
        birthday
    )
}
}
