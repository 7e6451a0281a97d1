/*
 * Converts wire notifications into domain models, cleaning the text and filling defaults for
 * missing flags and timestamps.
 */
@file:JvmName("NotificationNetModelKt")

package com.tordero.android.notifications.data.api.model

import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.data.NotificationsDateType
import com.tordero.android.user.data.model.toDomain

/**
 * Null text stays null, null seen or admin become false, and a missing timestamp falls back to the
 * current clock; for example, 5 seconds becomes 5000 ms.
 */
fun NotificationNetModel.toDomain(htmlHelper: HtmlHelper): NotificationModel {
    return NotificationModel(
        id = id,
        text = text?.let(htmlHelper::unescapeAndRemoveHtmlTags),
        thumbnail = thumbnail,
        type = NotificationModel.Type.fromString(type),
        seen = seen == true,
        admin = admin == true,
        url = url,
        postId = postId,
        commentId = commentId,
        replyId = replyId,
        videoId = videoId,
        reactionId = reactionId,
        dateType = NotificationsDateType.fromString(dateType),
        timestamp = timestampSeconds?.let { it * MILLIS_IN_SECOND }
            ?: System.currentTimeMillis(),
        notifier = notifier?.toDomain(),
    )
}

/**
 * Maps element by element and keeps the order; an empty list gives an empty list.
 */
fun List<NotificationNetModel>.toDomain(htmlHelper: HtmlHelper) = map { it.toDomain(htmlHelper) }

private const val MILLIS_IN_SECOND = 1000L
