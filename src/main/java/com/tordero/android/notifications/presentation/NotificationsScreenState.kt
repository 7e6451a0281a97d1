/*
 * Holds everything the notifications screen draws, plus the eventSink lambda that rows call to
 * send events back to the view model.
 */
package com.tordero.android.notifications.presentation

import com.tordero.android.core.presentation.model.ErrorUiModel

data class NotificationsScreenState(
    val eventSink: (NotificationUiEvent) -> Unit,
    val notifications: NotificationsData? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val error: ErrorUiModel? = null,
    val pageLoading: Boolean = false,
    val pageError: ErrorUiModel? = null,
    val markAllAsSeenLoading: Boolean = false,
) {
    /**
     * Derived from error alone.
     */
    val hasError get() = error != null
}
