/*
 * Builds the text for a reply to another user's comment: a localized phrase plus the
 * notification's own text, passed with the notifier to formatUserAndMessage.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

internal class OtherUserCommentReplyTypeFormatter : NotificationTextFormatter.SingleTypeFormatter(
    supportedType = NotificationModel.Type.OtherUserCommentReply,
) {

    override fun format(
        notification: NotificationModel,
        context: Context
    ): AnnotatedString {
        // Null or blank text becomes empty, so the message ends in a lone trailing space. Text
        // "Nice" gives the phrase followed by " Nice".
        val text = notification.text?.takeIf { it.isNotBlank() } ?: ""
        val message = context.getString(R.string.notifications_content_other_user_comment_reply) + " $text"
        return formatUserAndMessage(notification.notifier) {
            append(message)
        }
    }
}
