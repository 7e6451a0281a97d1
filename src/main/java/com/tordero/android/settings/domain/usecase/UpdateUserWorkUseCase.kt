/*
 * Saves place of work, personal page and company website through the settings repository, and
 * returns the response only when its apiStatus equals 200.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateUserWorkUseCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(
        placeOfWork: String,
        personalPage: String,
        websiteCompany: String
    ): ApiStatusResponse {
        val response = settingsRepository.updateWorkJob(placeOfWork, personalPage, websiteCompany)

        // Any other code, even 201, throws a generic Exception that carries that code.
        if (response.apiStatus != 200) throw Exception("Update work isn't success api_status=" + response.apiStatus)

        return response
    }
}
