/*
 * Builds display text for both comment mentions and comment-reply mentions by appending a
 * localized mention string and then the comment text. The result is built inside
 * formatUserAndMessage, which also receives the notifier, and both types share this single
 * formatter.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class CommentMentionTypeFormatter : NotificationTextFormatter.Formatter {
    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        // Null or whitespace-only text collapses to empty. The " $text" join always adds a space,
        // so a blank mention renders as the template followed by one trailing space.
        val text = if (notification.text.isNullOrBlank()) "" else notification.text
        val notificationText = context.getString(R.string.notifications_content_comment_mention) + " $text"
        return formatUserAndMessage(notification.notifier) {
            append(notificationText)
        }
    }

    override fun canFormat(notification: NotificationModel): Boolean {
        return notification.type == NotificationModel.Type.CommentMention ||
                notification.type == NotificationModel.Type.CommentReplyMention
    }
}
