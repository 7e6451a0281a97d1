/*
 * Marks every notification as seen through the repository, suspending until that call returns.
 */
package com.tordero.android.notifications.domain.usecase

import com.tordero.android.notifications.domain.repository.NotificationsRepository

class MarkAllNotificationsAsSeenUseCase(
    private val repository: NotificationsRepository
) {
    suspend operator fun invoke() = repository.markAllNotificationsAsSeen()
}
