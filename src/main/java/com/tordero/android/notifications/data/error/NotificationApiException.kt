package com.tordero.android.notifications.data.error

/** An API failure carrying the reported [statusCode]. */
class NotificationApiException(
    val statusCode: Int,
    message: String = "API status $statusCode",
    cause: Throwable? = null,
) : NotificationDataException(message, cause)
