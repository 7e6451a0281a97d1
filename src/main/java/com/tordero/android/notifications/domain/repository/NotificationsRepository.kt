/*
 * Defines the notification data contract: fetching by page, a live flow of new notifications,
 * marking as seen, and a shared unread counter exposed as a StateFlow.
 */
package com.tordero.android.notifications.domain.repository

import com.tordero.android.notifications.domain.data.NotificationModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

interface NotificationsRepository {

    /**
     * Notifications arriving live over the web socket.
     */
    val newNotificationFlow: Flow<NotificationModel>

    val unreadNotificationsCounter: UnreadNotificationsCounter

    suspend fun getNotifications(page: Int): List<NotificationModel>

    fun markNotificationAsSeen(notification: NotificationModel)

    suspend fun markAllNotificationsAsSeen()

    /**
     * Number of unseen notifications; never below zero.
     */
    class UnreadNotificationsCounter {

        // Only the counter's methods write this; readers get the read-only count view.
        private val _count = MutableStateFlow(0)
        val count: StateFlow<Int> = _count.asStateFlow()

        fun setCount(count: Int) {
            // Negative input is clamped, e.g. setCount(-3) stores 0.
            _count.value = count.coerceAtLeast(0)
        }

        // update retries atomically, so increments from several threads at once are not lost.
        fun increment() = _count.update { it + 1 }

        // Decrementing at 0 yields 0 rather than -1.
        fun decrement() = _count.update { (it - 1).coerceAtLeast(0) }

        fun reset() {
            _count.value = 0
        }
    }
}
