/*
 * Flattens date-grouped notification blocks into one domain list.
 */
@file:JvmName("NotificationsWithDateNetModelKt")

package com.tordero.android.notifications.data.api.model

import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.notifications.domain.data.NotificationModel

fun List<NotificationsWithDateNetModel>.toDomain(htmlHelper: HtmlHelper): List<NotificationModel> {
    return mutableListOf<NotificationModel>()
        .apply {
            // Groups are appended in response order and their date strings are dropped; each item
            // keeps its own dateType instead.
            for (net in this@toDomain) {
                addAll(net.notifications.toDomain(htmlHelper))
            }
        }
}
