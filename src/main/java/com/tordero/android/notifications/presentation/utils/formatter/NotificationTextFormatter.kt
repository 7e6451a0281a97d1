/*
 * Turns a NotificationModel into styled Compose text for the notifications list. The outer class
 * holds a fixed list of per-type formatters and hands each notification to the first one whose
 * canFormat accepts it. Formatter implementations share formatUserAndMessage, which writes the
 * user's name and badges in semi-bold ahead of a message the caller builds. SingleTypeFormatter
 * supplies canFormat for formatters bound to one NotificationModel.Type.
 */
package com.tordero.android.notifications.presentation.utils.formatter

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.tordero.android.core.presentation.design_system.text.appendUserDisplayNameAndBadges
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.impl.AdminNotificationTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.CommentMentionTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.CommentReactionTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.CommentReplyTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.CommentTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.FollowRequestAcceptedTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.MessageTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.MuviReactionTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.NewFollowTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.OtherUserCommentReplyTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.ProfileWallPostTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.PublicationReactionTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.PublicationShareTypeFormatter
import com.tordero.android.notifications.presentation.utils.formatter.impl.PublicationTagTypeFormatter
import com.tordero.android.user.domain.model.BasicUserModel

class NotificationTextFormatter {

    /**
     * Built on the first format call. List order decides which formatter wins when more than one
     * accepts the same notification.
     */
    private val allFormatters: List<Formatter> by lazy {
        listOf(
            PublicationReactionTypeFormatter(),
            CommentReactionTypeFormatter(),
            MuviReactionTypeFormatter(),
            ProfileWallPostTypeFormatter(),
            PublicationShareTypeFormatter(),
            NewFollowTypeFormatter(),
            FollowRequestAcceptedTypeFormatter(),
            MessageTypeFormatter(),
            CommentTypeFormatter(),
            CommentReplyTypeFormatter(),
            OtherUserCommentReplyTypeFormatter(),
            CommentMentionTypeFormatter(),
            PublicationTagTypeFormatter(),
            AdminNotificationTypeFormatter(),
        )
    }

    // The first formatter that supports the notification wins; empty text if none does.
    fun format(notification: NotificationModel, context: Context): AnnotatedString {
        // Formatters are asked in list order and the search stops at the first match, so later
        // canFormat calls are skipped.
        return allFormatters
            .firstOrNull { formatter -> formatter.canFormat(notification) }
            ?.format(notification, context)
            ?: AnnotatedString("")
    }

    interface Formatter {

        companion object {
            /**
             * Shared by every Formatter; only the name and badges get this weight, and the message
             * keeps the surrounding style.
             */
            private val UserNameStyle = SpanStyle(fontWeight = FontWeight.SemiBold)
        }

        /**
         * Drives the routing in NotificationTextFormatter.format. A formatter returning true for
         * another type would take it over if it is listed earlier.
         */
        fun canFormat(notification: NotificationModel): Boolean

        fun format(
            notification: NotificationModel,
            context: Context,
        ): AnnotatedString

        /**
         * With a null user the result is only the message, with no leading space.
         */
        fun formatUserAndMessage(
            user: BasicUserModel?,
            message: AnnotatedString.Builder.() -> Unit,
        ): AnnotatedString {
            return buildAnnotatedString {
                if (user != null) {
                    withStyle(UserNameStyle) {
                        appendUserDisplayNameAndBadges(
                            userDisplayName = user.displayName,
                            isVerified = user.isVerified,
                            "notificationTextInlineContent",
                        )
                    }

                    // Separates the name from the message; it is added only when a name was
                    // written.
                    append(" ")
                }

                // Runs the caller's builder last, after withStyle has closed, so the message
                // follows the name without semi-bold.
                message()
            }
        }
    }

    /**
     * Subclasses pass one NotificationModel.Type and only implement format; a notification matches
     * only when its type equals that value.
     */
    abstract class SingleTypeFormatter(
        private val supportedType: NotificationModel.Type,
    ) : Formatter {

        override fun canFormat(notification: NotificationModel): Boolean {
            return notification.type == supportedType
        }
    }
}
