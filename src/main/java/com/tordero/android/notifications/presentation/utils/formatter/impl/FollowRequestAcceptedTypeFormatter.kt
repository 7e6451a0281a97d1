/*
 * Formats FollowRequestAccepted notifications from the notifier and a fixed localized string
 * alone. Any text carried by the notification is ignored. Type matching comes from
 * SingleTypeFormatter, constructed with FollowRequestAccepted, because canFormat is not overridden
 * here.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class FollowRequestAcceptedTypeFormatter : NotificationTextFormatter.SingleTypeFormatter(
    NotificationModel.Type.FollowRequestAccepted
) {
    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        // The wording is the same for every accepted request. Only the notifier passed to
        // formatUserAndMessage differs between notifications.
        return formatUserAndMessage(notification.notifier) {
            append(context.getString(R.string.notifications_content_follow_request_accepted))
        }
    }
}
