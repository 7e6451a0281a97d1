/*
 * Formats Message notifications as a fixed localized string built through formatUserAndMessage
 * with the notifier. The message body is not included. SingleTypeFormatter, given the Message
 * type, handles matching because canFormat is not overridden.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class MessageTypeFormatter : NotificationTextFormatter.SingleTypeFormatter(NotificationModel.Type.Message) {
    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        // The notification's text and URL are never read here, so the output depends only on the
        // notifier and the resource string.
        return formatUserAndMessage(notification.notifier) {
            append(context.getString(R.string.notifications_content_message))
        }
    }
}
