/*
 * One response group: a date label and its block of notifications.
 */
package com.tordero.android.notifications.data.api.model

import com.google.gson.annotations.SerializedName

data class NotificationsWithDateNetModel(
    @SerializedName("date") val date: String,
    @SerializedName("block") val notifications: List<NotificationNetModel>,
)
