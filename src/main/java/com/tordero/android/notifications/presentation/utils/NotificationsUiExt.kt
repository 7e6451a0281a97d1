/*
 * Maps each NotificationsDateType group to the string resource used as its label in the
 * notifications list.
 */
package com.tordero.android.notifications.presentation.utils

import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationsDateType

/**
 * The annotation marks the returned Int as a string resource id, so lint can flag it being used as
 * plain text.
 */
@get:StringRes
val NotificationsDateType.labelStringRes: Int
    get() {
        // With no else branch, a new NotificationsDateType value stops compilation here until it
        // gets a label.
        return when (this) {
            NotificationsDateType.Today -> R.string.notifications_today
            NotificationsDateType.Yesterday -> R.string.notifications_yesterday
            NotificationsDateType.ThisWeek -> R.string.notifications_this_week
            NotificationsDateType.ThisMonth -> R.string.notifications_this_month
            NotificationsDateType.Earlier -> R.string.notifications_earlier
        }
    }
