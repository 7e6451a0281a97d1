/*
 * Builds the text for a profile wall post from a single localized phrase, passed with the notifier
 * to formatUserAndMessage. The notifier is the only field of the notification that is read.
 */
package com.tordero.android.notifications.presentation.utils.formatter.impl

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.R
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter

/**
 * Ties this formatter to ProfileWallPost through the SingleTypeFormatter base.
 */
internal class ProfileWallPostTypeFormatter : NotificationTextFormatter.SingleTypeFormatter(
    supportedType = NotificationModel.Type.ProfileWallPost,
) {

    override fun format(
        notification: NotificationModel,
        context: Context
    ): AnnotatedString {
        return formatUserAndMessage(notification.notifier) {
            val message = context.getString(R.string.notifications_content_profile_wall_post)
            append(message)
        }
    }
}
