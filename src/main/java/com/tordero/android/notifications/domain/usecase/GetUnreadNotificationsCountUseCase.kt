/*
 * Exposes the unread counter's read-only StateFlow.
 */
package com.tordero.android.notifications.domain.usecase

import com.tordero.android.notifications.domain.repository.NotificationsRepository
import kotlinx.coroutines.flow.StateFlow

class GetUnreadNotificationsCountUseCase(
    private val repository: NotificationsRepository
) {
    /**
     * Callers can observe the count but can change it only through the repository's counter.
     */
    operator fun invoke(): StateFlow<Int> = repository.unreadNotificationsCounter.count
}
