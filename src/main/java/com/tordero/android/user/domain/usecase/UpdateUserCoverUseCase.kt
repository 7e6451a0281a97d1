/*
 * Sends a picked cover image URI to the settings repository and returns the updated user model it
 * gives back.
 */
package com.tordero.android.user.domain.usecase

import android.net.Uri

import com.tordero.android.settings.domain.repository.SettingsRepository
import com.tordero.android.user.domain.model.UserModel

class UpdateUserCoverUseCase(
    private val userRepository: SettingsRepository
) {
    /**
     * The suspend call's result or failure passes straight to the caller.
     */
    suspend operator fun invoke(cover: Uri): UserModel =
        userRepository.updateUserCover(cover)
}
