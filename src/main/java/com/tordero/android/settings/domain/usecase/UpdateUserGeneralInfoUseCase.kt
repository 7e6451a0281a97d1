/*
 * Updates the user's general profile info through the repository and returns its
 * ApiStatusResponse, turning the show-username flag into the string form the repository takes.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateUserGeneralInfoUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(
        username: String,
        countryId: Int,
        address: String,
        showUsernameInProfile: Boolean,
        language: String
    ): ApiStatusResponse {
        // A true flag is sent as "1" and a false flag as "0"; username, countryId, address and
        // language pass through unchanged and in order.
        return settingsRepository.updateUserGeneralInfo(
            username,
            countryId,
            address,
            if (showUsernameInProfile) SHOW_USERNAME_IN_PROFILE
            else DO_NOT_SHOW_USERNAME_IN_PROFILE,
            language
        )
    }

    companion object {
        private const val SHOW_USERNAME_IN_PROFILE = "1"
        private const val DO_NOT_SHOW_USERNAME_IN_PROFILE = "0"
    }
}
