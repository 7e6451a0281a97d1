/*
 * Formats reactions to publications by splicing inline content into a localized phrase. canFormat
 * accepts a notification only when its type is Reaction and its url resolves through the
 * publication deep-link handler. format then splits the phrase on a marker and rebuilds it,
 * placing an inline-content slot where each marker stood.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.handlers.PublicationDeepLinkHandler
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

/**
 * Formats only a publication reaction.
 */
internal class PublicationReactionTypeFormatter : NotificationTextFormatter.Formatter {

    /**
     * One handler per formatter instance, reused by every canFormat call.
     */
    private val publicationDeepLinkHandler = PublicationDeepLinkHandler()

    override fun format(
        notification: NotificationModel,
        context: Context
    ): AnnotatedString {
        val message = context.getString(R.string.notifications_content_publication_reaction)
        // Message parts between inline content placeholders
        val parts = message.split("\ufffdr\ufffd")
        return formatUserAndMessage(notification.notifier) {
            parts.forEachIndexed { index, part ->
                append(part)
                // A slot follows every part except the last. One marker gives two parts, so the
                // result is text, slot, text. With no marker, no slot is added.
                if (index < parts.lastIndex) {
                    // The id has to match a key in the inline content map of the composable that
                    // renders this text. The marker is kept as the alternate text.
                    appendInlineContent(
                        id = "notificationTextInlineContent",
                        alternateText = "\ufffdr\ufffd"
                    )
                }
            }
        }
    }

    /**
     * A null url stops the check before the handler runs. A null result from handle rejects the
     * notification.
     */
    override fun canFormat(notification: NotificationModel): Boolean =
        notification.type == NotificationModel.Type.Reaction
                && notification.url != null
                && publicationDeepLinkHandler.handle(DeepLink(notification.url)) != null
}
