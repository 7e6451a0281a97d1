/*
 * Renders reaction notifications that target a comment or reply. It splits a localized template at
 * its reaction placeholder and puts an inline-content slot in each gap so the UI can draw the
 * reaction in place. canFormat picks only reactions whose URL the comments deep-link handler
 * resolves.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.handlers.CommentsAndRepliesDeepLinkHandler
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class CommentReactionTypeFormatter : NotificationTextFormatter.Formatter {
    private val commentsDeepLinkHandler = CommentsAndRepliesDeepLinkHandler()

    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        val contentTemplate = context.getString(R.string.notifications_content_comment_reaction)
        // The template's reaction placeholder is replaced by inline content between the text parts
        val parts = contentTemplate.split("\ufffdr\ufffd")

        return formatUserAndMessage(notification.notifier) {
            parts.forEachIndexed { index, part ->
                append(part)
                // Slots go only between parts. One placeholder splits the template into two parts
                // and gives one slot after part 0, while a template without it stays one part with
                // no slot.
                if (index < parts.lastIndex) {
                    // The id must match a key in the inlineContent map of the Text that shows this
                    // string. Otherwise only the alternate text appears.
                    appendInlineContent(
                        id = "notificationTextInlineContent",
                        alternateText = "\ufffdr\ufffd"
                    )
                }
            }
        }
    }

    override fun canFormat(notification: NotificationModel): Boolean {
        // The null check short-circuits, so the deep-link handler is never called without a URL.
        return notification.type == NotificationModel.Type.Reaction &&
                notification.url != null &&
                commentsDeepLinkHandler.handle(DeepLink(notification.url)) != null
    }
}
