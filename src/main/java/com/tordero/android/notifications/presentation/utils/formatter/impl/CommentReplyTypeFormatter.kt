/*
 * Formats CommentReply notifications as the localized reply string followed by the reply text,
 * built through formatUserAndMessage with the notifier. canFormat is not overridden, so type
 * matching rests on SingleTypeFormatter, constructed here with CommentReply.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class CommentReplyTypeFormatter : NotificationTextFormatter.SingleTypeFormatter(NotificationModel.Type.CommentReply) {
    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        // Null or blank text becomes empty, which leaves the reply string followed by a single
        // space.
        val text = if (notification.text.isNullOrBlank()) "" else notification.text
        val notificationText = context.getString(R.string.notifications_content_comment_reply) + " $text"
        return formatUserAndMessage(notification.notifier) {
            append(notificationText)
        }
    }
}
