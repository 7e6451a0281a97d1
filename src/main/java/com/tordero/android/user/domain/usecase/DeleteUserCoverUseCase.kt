/*
 * Exposes deleting the user's cover as one call that forwards to
 * SettingsRepository.deleteUserCover and returns the UserModel it yields.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository
import com.tordero.android.user.domain.model.UserModel

class DeleteUserCoverUseCase(
    private val settingsRepository: SettingsRepository
) {

    suspend operator fun invoke(): UserModel {
        return settingsRepository.deleteUserCover()
    }

}
