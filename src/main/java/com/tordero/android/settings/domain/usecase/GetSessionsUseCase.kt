/*
 * Loads the user's sessions from the repository as one SessionBlockModel, with no mapping or
 * filtering in between.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.model.SessionBlockModel
import com.tordero.android.settings.domain.repository.SettingsRepository

class GetSessionsUseCase(
    private val settingsRepository: SettingsRepository
) {

    suspend operator fun invoke(): SessionBlockModel = settingsRepository.getUserSessions()

}
