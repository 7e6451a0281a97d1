/*
 * Marks a single notification as seen by calling the repository.
 */
package com.tordero.android.notifications.domain.usecase

import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.repository.NotificationsRepository

class MarkNotificationAsSeenUseCase(
    private val repository: NotificationsRepository
) {
    /**
     * Not a suspend call, unlike the mark-all case, so plain click handlers can call it directly.
     */
    operator fun invoke(notification: NotificationModel) = repository.markNotificationAsSeen(notification)
}
