/*
 * Sends the user's education lists to the repository in one call and returns its
 * ApiStatusResponse.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateUserEducationUseCase(
    private val settingsRepository: SettingsRepository
) {
    /**
     * The six lists go to the repository by position in this exact order, as pairs of entries and
     * completed entries for schools, colleges and higher schools; since all share the List<String>
     * type, a reordering compiles and silently swaps data.
     */
    suspend operator fun invoke(
        schools: List<String>,
        completedSchools: List<String>,
        colleges: List<String>,
        completedColleges: List<String>,
        higherSchools: List<String>,
        completedHigherSchools: List<String>
    ): ApiStatusResponse {
        return settingsRepository.updateUserEducation(
            schools,
            completedSchools,
            colleges,
            completedColleges,
            higherSchools,
            completedHigherSchools
        )
    }
}
