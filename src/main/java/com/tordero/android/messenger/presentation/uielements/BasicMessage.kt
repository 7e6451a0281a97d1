package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

/**
 * Sets the 2dp vertical gap between related content, message content and the time row.
 */
private val BasicMessageColumnArrangement = Arrangement.spacedBy(2.dp)

/**
 * Sets the 3dp gap between the edited label, the time and the status icon.
 */
private val MessageTimeAndStatusArrangement = Arrangement.spacedBy(3.dp)

/**
 * The standard layout for a message on the conversation screen.
 *
 * @param formattedTime The pre-formatted time that will be displayed under the message.
 * @param isSeen If the message has been already seen by the recipients.
 * @param isMine If the message is written by the current user or other user.
 * @param isEdited If the message has been edited.
 * @param isPending If the message is still in the process of being sent.
 * @param modifier Modifier for styling.
 * @param contentPadding The padding that surrounds the message.
 * @param relatedMessageContent Composable displayed inside the bubble, above the message content.
 * @param messageContent The content of the message. Typically, a [Text] composable.
 */
@Composable
internal fun BasicMessage(
    formattedTime: String,
    isSeen: Boolean,
    isMine: Boolean,
    isEdited: Boolean,
    isPending: Boolean,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    relatedMessageContent: (@Composable () -> Unit)? = null,
    messageContent: @Composable () -> Unit,
) {
    // Both colors depend only on isMine, so sent and received bubbles differ only by this flag.
    val contentColor = ChatTheme.colorScheme.contentColor(isMine)
    val backgroundColor = ChatTheme.colorScheme.backgroundColor(isMine)
    Column(
        modifier = modifier
            .background(backgroundColor, AppShapes.RoundedCornerShape14)
            .padding(contentPadding),
        verticalArrangement = BasicMessageColumnArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the message body and related content inherit the bubble's content color. The time
        // row sets its own color through its text style, so moving it inside this provider would
        // not recolor it.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // Related content always renders above the message content, inside the same bubble and
            // with the same content color.
            if (relatedMessageContent != null) relatedMessageContent()
            messageContent()
        }
        // The column aligns children to the start, so this override pushes only the time row to
        // the bubble's trailing edge.
        MessageTimeAndStatus(
            formattedTime = formattedTime,
            isSeen = isSeen,
            isMine = isMine,
            isEdited = isEdited,
            isPending = isPending,
            modifier = Modifier.align(Alignment.End)
        )
    }
}

/**
 * The standard layout for a call message on the conversation screen.
 *
 * @param formattedTime The pre-formatted time that will be displayed under the message.
 * @param isSeen If the message has been already seen by the recipients.
 * @param isMine If the message is written by the current user or other user.
 * @param modifier Modifier for styling.
 * @param contentPadding The padding that surrounds the message.
 * @param content The content of the message. Typically, a [Text] composable.
 */
@Composable
internal fun BasicCallMessage(
    formattedTime: String,
    isSeen: Boolean,
    isMine: Boolean,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable () -> Unit,
) {
    val contentColor = ChatTheme.colorScheme.contentColor(isMine)
    val backgroundColor = ChatTheme.colorScheme.backgroundColor(isMine)
    // A Box is used so the time row is drawn over the padded content at the bottom-end corner
    // rather than stacked beneath it. The content is not shifted to make room for it.
    Box(
        modifier = modifier.background(backgroundColor, AppShapes.RoundedCornerShape14),
    ) {
        Box(modifier = Modifier.padding(contentPadding)) {
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                content()
            }
        }

        // Call messages never show the edited label or the pending icon, whatever the call's
        // state.
        MessageTimeAndStatus(
            formattedTime = formattedTime,
            isSeen = isSeen,
            isMine = isMine,
            isEdited = false,
            isPending = false,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

/**
 * The time and status information (if a message has been edited and whether it was seen or not), displayed
 * in a row, under the message content. Typically, this row will be present inside a message bubble.
 *
 * @param formattedTime Pre-formatted message time.
 * @param isSeen If the message has been already seen by the recipients.
 * @param isMine If the message is written by the current user or other user.
 * @param isEdited If the message has been edited.
 * @param isPending If the message is still in the process of being sent.
 * @param modifier Modifier for styling.
 * @param contentColor The color of the content displayed in the message. The default color is different depending on [isMine].
 */
@Composable
internal fun MessageTimeAndStatus(
    formattedTime: String,
    isSeen: Boolean,
    isMine: Boolean,
    isEdited: Boolean,
    isPending: Boolean,
    modifier: Modifier = Modifier,
    contentColor: Color = ChatTheme.colorScheme.secondaryContent(isMine),
) {
    // The color goes into the text style, which Text prefers over LocalContentColor. This keeps
    // the time and edited label in the secondary color even inside a bubble that provides its own
    // content color. The fixed 10sp replaces the bodySmall size.
    val style = MaterialTheme.typography.bodySmall.copy(color = contentColor, fontSize = 10.sp)
    CompositionLocalProvider(LocalTextStyle provides style) {
        Row(
            modifier = modifier,
            horizontalArrangement = MessageTimeAndStatusArrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isEdited) {
                // The 1dp end padding plus the row's 3dp spacing gives a 4dp gap before the time.
                Text(
                    text = stringResource(id = R.string.chat_message_status_edited),
                    modifier = Modifier.padding(end = 1.dp)
                )
            }
            Text(text = formattedTime)

            // The status icon is shown only for the current user's own messages
            if (isMine) {
                // The 10dp height matches the 10sp text so the icon lines up with the time.
                MessageStatusIcon(isSeen, isPending, modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * The tint always uses the own-message secondary color and ignores the contentColor passed to
 * MessageTimeAndStatus. This holds because the icon is only shown when isMine is true.
 */
@Composable
private fun MessageStatusIcon(isSeen: Boolean, isPending: Boolean, modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(
            when {
                // Pending is checked first, so a pending message shows the pending icon even if
                // isSeen is true. Reordering these branches changes that priority.
                isPending -> R.drawable.nic_message_pending
                isSeen -> R.drawable.nic_message_seen
                else -> R.drawable.nic_message_delivered
            }
        ),
        contentDescription = null, // Decorative element
        modifier = modifier,
        tint = ChatTheme.colorScheme.secondaryContent(true)
    )
}

@Preview(showBackground = true)
@Composable
private fun BasicMessagePreview() {
    PreviewTordeRoTheme {
        BasicMessage(
            formattedTime = "19:20",
            isSeen = false,
            isMine = false,
            isEdited = false,
            isPending = false,
        ) {
            Text(text = "This is a basic message!")
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun BasicCallMessagePreview() {
    PreviewTordeRoTheme {
        BasicCallMessage(formattedTime = "19:20", isSeen = false, isMine = false) {
            Text(text = "Missed voice call")
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MessageTimeAndStatusPreview() {
    PreviewTordeRoTheme {
        MessageTimeAndStatus(
            formattedTime = "19:20",
            isSeen = false,
            isMine = false,
            isEdited = false,
            isPending = false
        )
    }
}
