/*
 * Formats plain Comment notifications as the localized comment string plus the comment body, built
 * through formatUserAndMessage with the notifier. Matching on Comment is left to
 * SingleTypeFormatter, since this class adds no canFormat of its own.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class CommentTypeFormatter : NotificationTextFormatter.SingleTypeFormatter(NotificationModel.Type.Comment) {
    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        // Missing or whitespace-only text is treated as empty, so the output is the comment string
        // and one trailing space.
        val text = if (notification.text.isNullOrBlank()) "" else notification.text
        val notificationText = context.getString(R.string.notifications_content_comment) + " $text"
        return formatUserAndMessage(notification.notifier) {
            append(notificationText)
        }
    }
}
