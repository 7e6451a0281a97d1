/*
 * Draws a chat message carrying a file attachment as a bubble with a round document icon next to
 * the attachment title. BasicMessage supplies the bubble, time and seen mark. FileMessage passes
 * its content in as a lambda. FileIcon colors its circle and glyph by who sent the message, so own
 * and others' files look different. The preview shows a sample owned, seen file message.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.domain.model.MessageAuthorModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.presentation.chat.ChatUiItem

@Composable
fun FileMessage(
    message: ChatUiItem.FileMessage,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {

    // When both callbacks are null, no pointerInput is added, so a bubble with no handlers has no
    // gesture detection of its own.
    val gesturesModifier = if (onClick == null && onLongClick == null) {
        Modifier
    } else {
        // The callbacks are the keys, so if either lambda instance changes, the pointer-input
        // block restarts and taps reach the current lambdas rather than ones captured on an
        // earlier composition.
        Modifier.pointerInput(onClick, onLongClick) {
            detectTapGestures(
                onTap = { onClick?.invoke() },
                onLongPress = { onLongClick?.invoke() },
            )
        }
    }

    // Edited and pending are always false here, so those marks never show on file messages. The
    // caller's modifier comes before the gesture modifier, and the bottom padding is half the
    // other sides.
    BasicMessage(
        isMine = message.isOwner,
        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 6.dp),
        modifier = modifier then gesturesModifier,
        formattedTime = message.formattedTime,
        isEdited = false,
        isPending = false,
        isSeen = message.isSeen,
        messageContent = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                FileIcon(
                    isMine = message.isOwner,
                    modifier = Modifier.size(40.dp),
                )

                // A long file title is cut off after two lines instead of making the bubble
                // taller.
                Text(
                    text = message.attachment.title,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                    color = ChatTheme.colorScheme.contentColor(isMine = message.isOwner),
                )
            }
        },
    )
}

@Composable
private fun FileIcon(
    isMine: Boolean,
    modifier: Modifier = Modifier,
    iconPadding: PaddingValues = PaddingValues(10.dp),
) {
    // Background comes before padding, so the circle fills the full size and the glyph sits inside
    // the padding: with the 40dp size and 10dp padding, the glyph gets 20dp. A null description
    // marks the icon as decorative, since the title beside it carries the meaning.
    Icon(
        painter = painterResource(id = R.drawable.nic_document),
        contentDescription = null,
        modifier = modifier then Modifier
            .background(ChatTheme.colorScheme.secondaryBackground(isMine = isMine), CircleShape)
            .padding(iconPadding),
        tint = ChatTheme.colorScheme.onSecondaryBackground(isMine = isMine),
    )
}

@Composable
private fun FileMessagePreview() {
    PreviewTordeRoTheme {
        val author = MessageAuthorModel(1, "User Name", "image.png")
        // The message is owned and seen, so the preview shows the owner colors and the seen mark.
        FileMessage(
            message = ChatUiItem.FileMessage(
                localId = 1,
                isOwner = true,
                isSeen = true,
                timestamp = 0,
                formattedTime = "14:02",
                type = MessageType.File,
                author = author,
                attachment = MessageMediaDataModel(1, "document.pdf", MessageMediaType.File, 0, author, true, null, null, null, null, null),
            ),
        )
    }
}
