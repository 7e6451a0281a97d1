package com.tordero.android.notifications.data.error

/** Base [Exception] for notification-data failures. */
sealed class NotificationDataException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
