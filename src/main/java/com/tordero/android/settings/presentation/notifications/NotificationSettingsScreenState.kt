/*
 * Holds the notification settings screen state: the loaded user, the loading and saving flags, an
 * error, and the edited settings. From these it derives whether there are unsaved edits and the
 * sections the screen renders.
 */
package com.tordero.android.settings.presentation.notifications

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.user.domain.model.AudienceAwareNotificationSetting
import com.tordero.android.user.domain.model.BinaryNotificationSetting
import com.tordero.android.user.domain.model.NotificationSettings
import com.tordero.android.user.domain.model.UserModel
import kotlinx.collections.immutable.toImmutableList

data class NotificationSettingsScreenState(
    val currentUser: UserModel? = null,

    val initialLoading: Boolean = false,
    val savingChanges: Boolean = false,

    val error: ErrorUiModel? = null,

    val newNotificationSettings: NotificationSettings? = null,
) {
    val hasError get() = error != null

    /**
     * True only when edits exist and differ, by equals, from the user's stored settings. If no
     * user is loaded, the comparison is against null, so any non-null edits count as changes.
     */
    val hasChanges get() =
        this.newNotificationSettings != null && this.newNotificationSettings != this.currentUser?.notificationSettings

    /**
     * Recomputed on every read: one section per entry of the edited settings, with its option list
     * chosen by the setting's kind, sorted by type. It is null when there are no edits.
     */
    val notificationSettingListSections
        get() = newNotificationSettings?.entries?.map { (notificationType, setting) ->
            NotificationSettingsSectionUiModel(
                titleRes = notificationType.titleRes,
                settingType = notificationType,
                options = when (setting) {
                    is BinaryNotificationSetting -> binaryNotificationSettingOptions
                    is AudienceAwareNotificationSetting -> audienceAwareNotificationSettingOptions
                },
                selectedOption = setting,
            )
        }?.sortedBy { it.settingType }?.toImmutableList()
}
