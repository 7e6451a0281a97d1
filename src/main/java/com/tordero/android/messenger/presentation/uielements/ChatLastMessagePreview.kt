/*
 * Shows a short preview of a chat's last message, in a form chosen by what the message contains.
 * ChatLastMessagePreview sets a muted content color for its subtree. It then hands the message to
 * one of four private previews: text, call, voice, or the first media item. Text, file and voice
 * previews share a two-line, ellipsized body style. The call preview pairs a small status icon
 * with a title string.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.messenger.domain.model.MessageCallDataModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageModel
import com.tordero.android.messenger.domain.model.isMissed
import com.tordero.android.messenger.presentation.util.iconRes
import com.tordero.android.messenger.presentation.util.titleRes

@Composable
fun ChatLastMessagePreview(
    message: MessageModel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Children read LocalContentColor, so all Text here and a non-missed call icon inherit
        // onSurfaceVariant.
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant
        ) {
            // Branch order sets priority: non-blank text wins even when call data or media are
            // also present. A message with blank text, no call data, no voice flag, and null or
            // empty media renders nothing inside the Box.
            when {
                !message.text.isNullOrBlank() -> TextMessagePreview(message.text)
                message.callData != null -> CallMessagePreview(
                    message.callData,
                    isMyMessage = message.isOwner
                )
                message.isVoiceMessage() -> VoiceMessagePreview()
                else -> message.media?.firstOrNull()?.let { FileMessagePreview(it) }
            }
        }
    }
}

@Composable
private fun TextMessagePreview(text: String) {
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Only the title of the single item passed in is shown, which is the first item of the message's
 * media list.
 */
@Composable
private fun FileMessagePreview(model: MessageMediaDataModel) {
    Text(
        text = model.title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun VoiceMessagePreview() {
    Text(
        text = stringResource(id = R.string.chat_message_preview_label_voice),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun CallMessagePreview(
    model: MessageCallDataModel,
    isMyMessage: Boolean,
    modifier: Modifier = Modifier
) {
    // The missed check runs twice: once to pick the icon variant and once to tint it with the
    // theme's error color; any other status keeps the inherited color.
    val iconRes = model.type.iconRes(isMissed = model.status.isMissed())
    val iconTint = if (model.status.isMissed()) {
        MaterialTheme.colorScheme.error
    } else {
        LocalContentColor.current
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description; the title text beside it carries the meaning.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = iconTint,
        )
        // Unlike the other previews, no maxLines or overflow is set, so a long title can wrap.
        Text(
            text = stringResource(id = model.titleRes(isMyMessage)),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
