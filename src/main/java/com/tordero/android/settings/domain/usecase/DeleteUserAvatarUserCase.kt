/*
 * Asks the settings repository to delete the current avatar and returns the user model that the
 * repository gives back.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository
import com.tordero.android.user.domain.model.UserModel

class DeleteUserAvatarUserCase(
    private val settingsRepository: SettingsRepository
) {
    suspend operator fun invoke(): UserModel = settingsRepository.deleteUserAvatar()
}
