/*
 * Hands the repository's live notification flow to callers unchanged.
 */
package com.tordero.android.notifications.domain.usecase

import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.repository.NotificationsRepository
import kotlinx.coroutines.flow.Flow

class GetNewNotificationFlowUseCase(
    private val repository: NotificationsRepository
) {
    /**
     * Adds no mapping or buffering; how the flow behaves when collected is up to the repository.
     */
    operator fun invoke(): Flow<NotificationModel> = repository.newNotificationFlow
}
