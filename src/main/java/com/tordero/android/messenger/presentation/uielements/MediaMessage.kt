/*
 * Draws a chat media message as a fixed-height rounded tile with a cropped preview image and
 * overlays on top. MediaMessage reads the message's first attachment and picks an overlay: a
 * cancel-upload button while the message is pending, otherwise a play button for video. It always
 * adds a time and status badge in the bottom-end corner. PendingMessageCancelButton and
 * MediaMessageTimeAndStatus share the private size, padding and color constants at the end of the
 * file, so every overlay uses the same look.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.buttons.PlayButton
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.presentation.chat.ChatUiItem

@Composable
fun MediaMessage(
    message: ChatUiItem.MediaMessage,
    onCancelUploadClick: () -> Unit,
    modifier: Modifier = Modifier,
    background: Color = ChatTheme.colorScheme.messageMediaBackgroundColor,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
) {
    // first() needs at least one attachment; an empty list throws NoSuchElementException. Any
    // attachments after the first are not shown.
    val mediaAttachment = message.attachments.first()
    Box(
        modifier = modifier
            .height(AttachmentHeight)
            .clip(AppShapes.RoundedCornerShape14)
            .background(background)
            .conditional(onClick != null || onLongClick != null) {
                // Both callbacks are keys, so the gesture detector restarts with new lambdas when
                // either one changes. Otherwise it would keep calling the ones captured on first
                // composition.
                pointerInput(onClick, onLongClick) {
                    detectTapGestures(
                        onLongPress = { onLongClick?.invoke() },
                        onTap = { onClick?.invoke() }
                    )
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // Crop scales the preview to fill the whole 200dp-high tile and cuts off the overflow, so
        // the tile height does not depend on the image's aspect ratio.
        AsyncImage(
            model = mediaAttachment.previewForType,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Pending is checked first, so a pending video shows only the cancel button and no play
        // button.
        if (message.isPending) {
            PendingMessageCancelButton(
                onClick = onCancelUploadClick,
                modifier = Modifier.size(ButtonSize)
            )
        } else if (mediaAttachment.type == MessageMediaType.Video) {
            PlayButton(
                modifier = Modifier.size(ButtonSize),
                iconPadding = PlayButtonIconPadding
            )
        }
        // Box stacks its children in declaration order, so declaring the badge last draws it above
        // the image and the center button.
        MediaMessageTimeAndStatus(
            formattedTime = message.formattedTime,
            isSeen = message.isSeen,
            isMine = message.isOwner,
            isEdited = message.isEdited,
            isPending = message.isPending,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

@Composable
internal fun PendingMessageCancelButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The source is remembered so it stays the same across recompositions and the ripple state is
    // not reset.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .background(OverlayElementBackgroundColor, CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = false),
                onClick = onClick
            )
    ) {
        // The icon fills the 40dp box inset by 10dp on each side, which leaves a 20dp glyph.
        Icon(
            painter = painterResource(id = R.drawable.nic_close),
            contentDescription = stringResource(R.string.chat_actions_cancel),
            tint = OverlayElementContentColor,
            modifier = Modifier
                .fillMaxSize()
                .padding(CancelButtonIconPadding)
        )
        // Drawn after the icon, the indicator is inset only 3dp, so it forms a 34dp ring around
        // the 20dp close icon.
        UploadIndicator(
            modifier = Modifier
                .fillMaxSize()
                .padding(ProgressIndicatorPadding),
            color = OverlayElementContentColor
        )
    }
}

@Composable
private fun MediaMessageTimeAndStatus(
    formattedTime: String,
    isSeen: Boolean,
    isMine: Boolean,
    isEdited: Boolean,
    isPending: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(OverlayElementBackgroundColor, AppShapes.RoundedCornerShape4),
        contentAlignment = Alignment.TopStart
    ) {
        // The content color is forced to the overlay color so the text and status icons stay
        // readable on the dark badge over any image.
        MessageTimeAndStatus(
            formattedTime = formattedTime,
            isSeen = isSeen,
            isMine = isMine,
            isEdited = isEdited,
            isPending = isPending,
            modifier = Modifier.padding(5.dp),
            contentColor = OverlayElementContentColor
        )
    }
}

/**
 * Shows the cancel button at its real 40dp size so the icon and indicator insets can be checked in
 * light and dark themes.
 */
@Preview(showBackground = true)
@PreviewLightDark
@Composable
private fun CancelMessageUploadButtonPreview() {
    PreviewTordeRoTheme {
        PendingMessageCancelButton({}, Modifier.size(ButtonSize))
    }
}

/**
 * This height fixes every media tile, whatever the attachment's own size.
 */
private val AttachmentHeight = 200.dp
private val ButtonSize = 40.dp
private val OverlayElementContentColor = Color.White
private val OverlayElementBackgroundColor = Color(0xB31F1F1F)
private val PlayButtonIconPadding = PaddingValues(12.dp)
private val CancelButtonIconPadding = PaddingValues(10.dp)
private val ProgressIndicatorPadding = 3.dp
