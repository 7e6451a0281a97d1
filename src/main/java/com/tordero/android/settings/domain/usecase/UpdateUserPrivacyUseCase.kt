/*
 * Sends the user's ten privacy settings to the repository in one call and returns its
 * ApiStatusResponse.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.settings.domain.repository.SettingsRepository

class UpdateUserPrivacyUseCase(
    private val settingsRepository: SettingsRepository
) {

    suspend operator fun invoke(
        followPrivacy: Int,
        friendPrivacy: Int,
        postPrivacy: String,
        messagePrivacy: Int,
        confirmFollowersPrivacy: Int,
        confirmAddToGroupPrivacy: Int,
        showActivitiesPrivacy: Int,
        birthPrivacy: Int,
        visitPrivacy: Int,
        shareLocationPrivacy: Int
    ): ApiStatusResponse {
        // Arguments are passed by position in parameter order; all but postPrivacy are Int, so
        // swapping two Int arguments here or in the signature still compiles and sends a value to
        // the wrong setting.
        return settingsRepository.updateUserPrivacy(
            followPrivacy,
            friendPrivacy,
            postPrivacy,
            messagePrivacy,
            confirmFollowersPrivacy,
            confirmAddToGroupPrivacy,
            showActivitiesPrivacy,
            birthPrivacy,
            visitPrivacy,
            shareLocationPrivacy
        )
    }
}
