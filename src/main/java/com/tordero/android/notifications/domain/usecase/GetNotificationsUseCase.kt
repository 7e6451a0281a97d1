/*
 * Loads one page of notifications by delegating straight to the repository.
 */
package com.tordero.android.notifications.domain.usecase

import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.repository.NotificationsRepository

class GetNotificationsUseCase(
    private val repository: NotificationsRepository
) {
    /**
     * Nothing is caught here, so any failure from repository.getNotifications reaches the caller.
     */
    suspend operator fun invoke(page: Int): List<NotificationModel> = repository.getNotifications(page)
}
