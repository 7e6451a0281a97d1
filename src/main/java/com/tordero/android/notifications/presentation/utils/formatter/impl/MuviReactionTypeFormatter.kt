/*
 * Formats MuviReaction notifications from the notifier and a fixed localized string. Unlike
 * comment reactions, no inline reaction slot is inserted. Matching relies on SingleTypeFormatter,
 * constructed with MuviReaction, because canFormat is not overridden.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

class MuviReactionTypeFormatter : NotificationTextFormatter.SingleTypeFormatter(
    NotificationModel.Type.MuviReaction
) {
    override fun format(notification: NotificationModel, context: Context): AnnotatedString {
        // Neither the notification's text nor its URL is read, so every MuviReaction renders
        // identical wording apart from the notifier.
        return formatUserAndMessage(notification.notifier) {
            append(context.getString(R.string.notifications_content_muvi_reaction))
        }
    }
}
