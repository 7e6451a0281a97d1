/*
 * Turns new-device-login and admin notifications into display text by wrapping the notification's
 * own text unchanged in an AnnotatedString, with no localized template and no notifier passed
 * along.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class AdminNotificationTypeFormatter : NotificationTextFormatter.Formatter {
    /**
     * The Context goes unused because all of the wording comes from the notification payload, so
     * nothing here depends on app resources.
     */
    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        return buildAnnotatedString { append(notification.text) }
    }

    override fun canFormat(notification: NotificationModel): Boolean {
        return notification.type == NotificationModel.Type.NewDeviceLogin ||
                notification.type == NotificationModel.Type.AdminNotification
    }
}
