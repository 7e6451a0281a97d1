/*
 * Fetches one page of blocked users filtered by a query through the repository, passing both
 * values on unchanged.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository
import com.tordero.android.user.domain.model.BasicUserModel

class GetBlockedUsersUseCase(
    private val settingsRepository: SettingsRepository
) {

    suspend operator fun invoke(page: Int, query: String): List<BasicUserModel> =
        settingsRepository.getBlockedUsers(page, query)

}
