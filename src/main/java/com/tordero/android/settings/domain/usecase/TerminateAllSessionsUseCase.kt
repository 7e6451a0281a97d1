/*
 * Terminates all of the user's sessions through the repository and rethrows any Exception from
 * that call wrapped in AllSessionsTerminationException, so callers catch a single domain error
 * type.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.error.AllSessionsTerminationException
import com.tordero.android.settings.domain.repository.SettingsRepository

class TerminateAllSessionsUseCase(
    private val settingsRepository: SettingsRepository
) {

    suspend operator fun invoke() {
        try {
            settingsRepository.terminateAllUserSessions()
        } catch (e: Exception) {
            throw AllSessionsTerminationException(e)
        }
    }

}
