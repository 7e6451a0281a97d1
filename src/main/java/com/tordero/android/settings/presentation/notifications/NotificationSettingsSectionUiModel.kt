/*
 * Holds what one notification settings section shows: a title resource, the setting type it
 * controls, the options offered and the option currently selected.
 */
package com.tordero.android.settings.presentation.notifications

import com.tordero.android.user.domain.model.NotificationSettingOption
import com.tordero.android.user.domain.model.NotificationSettings
import kotlinx.collections.immutable.ImmutableList

data class NotificationSettingsSectionUiModel(
    val titleRes: Int,
    val settingType: NotificationSettings.Type,
    val options: ImmutableList<NotificationSettingOption>,
    val selectedOption: NotificationSettingOption,
)
