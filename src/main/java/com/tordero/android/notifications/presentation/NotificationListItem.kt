package com.tordero.android.notifications.presentation

import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.notifications.domain.data.NotificationModel

/**
 * A notification row with its relative time text, computed once when the list is built.
 */
data class NotificationListItem(
    val notification: NotificationModel,
    val formattedTime: String,
) {
    /** Lazy list key: one row per notification. */
    val key: ValueKey get() = ValueKey(notification.id)
}
