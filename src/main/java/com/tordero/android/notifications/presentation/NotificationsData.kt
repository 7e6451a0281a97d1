/*
 * Wraps the grouped notification lists in a read-only Map view and lets callers edit single items
 * in place through a Mutator. Every read method forwards to the wrapped map. update runs a Mutator
 * block under a lock and returns a fresh wrapper over the same, now changed, map. Because the
 * class does not override equals, the new wrapper compares unequal to the old one, so storing it
 * in screen state counts as a change.
 */
package com.tordero.android.notifications.presentation

import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.data.NotificationsDateType

class NotificationsData(
    private val delegate: Map<@JvmSuppressWildcards NotificationsDateType,
            @JvmSuppressWildcards List<NotificationListItem>>,
) : Map<NotificationsDateType, List<NotificationListItem>> {

    private val lock = Any()
    /**
     * Shares the outer delegate, so every edit it makes lands in the map this instance wraps.
     */
    private val mutator = Mutator()

    // Applies the changes to the shared map under the lock and returns a new wrapper over it.
    fun update(action: Mutator.() -> Unit): NotificationsData =
        synchronized(lock) {
            mutator.action()
            NotificationsData(delegate)
        }

    override val entries: Set<Map.Entry<NotificationsDateType, List<NotificationListItem>>>
        get() = delegate.entries

    override val keys: Set<NotificationsDateType>
        get() = delegate.keys

    override val size: Int
        get() = delegate.size

    override val values: Collection<List<NotificationListItem>>
        get() = delegate.values

    override fun containsKey(key: NotificationsDateType): Boolean = delegate.containsKey(key)

    override fun containsValue(value: List<NotificationListItem>): Boolean = delegate.containsValue(value)

    override fun get(key: NotificationsDateType): List<NotificationListItem>? = delegate[key]

    override fun isEmpty(): Boolean = delegate.isEmpty()

    inner class Mutator {

        fun update(notification: NotificationModel) {
            // The casts here and below need the map and its lists to be mutable at runtime; a date
            // type with no list is skipped.
            val typedNotifications = delegate[notification.dateType] as MutableList<NotificationListItem>? ?: return
            // The comparison finds the item only when the list is ordered by id from highest to
            // lowest; a miss yields a negative insertion point, which the range check below
            // rejects.
            val index = typedNotifications.binarySearch { notification.id.compareTo(it.notification.id) }

            if (index >= typedNotifications.indices.first && index <= typedNotifications.indices.last) {
                typedNotifications[index] = typedNotifications[index].copy(notification = notification)
            }
            (delegate as MutableMap)[notification.dateType] = typedNotifications
        }

        fun updateIf(
            predicate: (notification: NotificationModel) -> Boolean,
            action: (notification: NotificationModel) -> NotificationModel
        ) {
            for ((_, notifications) in delegate) {
                val mutableNotifications = notifications as MutableList<NotificationListItem>
                notifications.forEachIndexed { index, notificationListItem ->
                    if (predicate(notificationListItem.notification)) {
                        mutableNotifications[index] =
                            notificationListItem.copy(notification = action(notificationListItem.notification))
                    }
                }
            }
        }
    }
}
