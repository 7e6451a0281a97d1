package com.tordero.android.notifications.presentation

/**
 * Delay in milliseconds tied to marking all notifications as seen.
 */
private const val MarkAllNotificationsAsSeenDelayMillis = 300L
