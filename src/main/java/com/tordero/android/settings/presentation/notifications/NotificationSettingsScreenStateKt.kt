/*
 * Maps notification setting domain values to the option lists and string resources the screen
 * shows. The option lists fix the order of the radio rows in each section. The two titleRes
 * extensions supply the section headings and the row labels. Both use when as an expression, so
 * adding a new type or option without a branch here will not compile.
 */
package com.tordero.android.settings.presentation.notifications

import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.user.domain.model.AudienceAwareNotificationSetting
import com.tordero.android.user.domain.model.BinaryNotificationSetting
import com.tordero.android.user.domain.model.NotificationSettingOption
import com.tordero.android.user.domain.model.NotificationSettings
import kotlinx.collections.immutable.toImmutableList

/**
 * Built once from the enum's entries, so the radio rows follow the enum's declaration order.
 */
internal val binaryNotificationSettingOptions = BinaryNotificationSetting.entries.toImmutableList()

internal val audienceAwareNotificationSettingOptions = AudienceAwareNotificationSetting.entries.toImmutableList()

/**
 * Gives the heading string for each notification type; every type has its own label.
 */
@get:StringRes
val NotificationSettings.Type.titleRes
    get() = when (this) {
        NotificationSettings.Type.Reactions -> R.string.notification_settings_section_label_reactions
        NotificationSettings.Type.Comments -> R.string.notification_settings_section_label_comments
        NotificationSettings.Type.Mentions -> R.string.notification_settings_section_label_mentions
        NotificationSettings.Type.NewFollowers -> R.string.notification_settings_section_label_new_followers
        NotificationSettings.Type.AcceptedFollowRequests -> R.string.notification_settings_section_label_accepted_follow_requests
    }

/**
 * Matches entries from both setting enums. The two Off values are distinct entries, so each has
 * its own label even though the names are the same.
 */
@get:StringRes
val NotificationSettingOption.titleRes: Int
    get() = when (this) {
        BinaryNotificationSetting.On -> R.string.notification_settings_binary_setting_on
        BinaryNotificationSetting.Off -> R.string.notification_settings_binary_setting_off
        AudienceAwareNotificationSetting.Off -> R.string.notification_settings_audience_aware_setting_off
        AudienceAwareNotificationSetting.FromAnyone -> R.string.notification_settings_audience_aware_setting_anyone
        AudienceAwareNotificationSetting.OnlyFromFollowers -> R.string.notification_settings_audience_aware_setting_only_followers
    }
