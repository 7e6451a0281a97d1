/*
 * Terminates one session by id through the repository, and rethrows any Exception as
 * SessionTerminationException carrying that id and the original exception as its cause.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.error.SessionTerminationException
import com.tordero.android.settings.domain.repository.SettingsRepository

class TerminateSessionUseCase(
    private val settingsRepository: SettingsRepository
) {

    suspend operator fun invoke(id: Long) {
        try {
            settingsRepository.terminateUserSession(id)
        } catch (e: Exception) {
            throw SessionTerminationException(id, e)
        }
    }

}
