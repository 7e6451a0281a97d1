/*
 * Gson request body that lists notification ids under notification_ids.
 */
package com.tordero.android.notifications.data.api.model

import com.google.gson.annotations.SerializedName

data class MarkNotificationAsSeenEventModel(
    @SerializedName("notification_ids") val notificationIds: List<Long>
)
