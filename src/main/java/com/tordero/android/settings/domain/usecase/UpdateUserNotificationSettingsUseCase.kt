/*
 * Passes a NotificationSettings object to the repository's notification update unchanged and
 * returns the result of that call.
 */
package com.tordero.android.settings.domain.usecase

import com.tordero.android.settings.domain.repository.SettingsRepository
import com.tordero.android.user.domain.model.NotificationSettings

class UpdateUserNotificationSettingsUseCase(private val settingsRepository: SettingsRepository) {

    suspend operator fun invoke(notificationSettings: NotificationSettings) =
        settingsRepository.updateNotificationSettings(notificationSettings)

}
