package com.tordero.android.notifications.presentation

import com.tordero.android.notifications.domain.data.NotificationModel

sealed interface NotificationUiEvent {

    /** Opens the notification's target and marks it seen. */
    data class NotificationClick(val notification: NotificationModel) : NotificationUiEvent

    /** Opens the profile of the user who caused the notification. */
    data class NotifierClick(val notification: NotificationModel) : NotificationUiEvent

    /** Follows or unfollows the notifier back. */
    data class FollowClick(val item: NotificationListItem) : NotificationUiEvent
}
