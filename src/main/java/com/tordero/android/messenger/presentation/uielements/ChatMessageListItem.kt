/*
 * Renders one chat message row with swipe-to-reply, a selection checkbox and a long-press menu.
 * ChatMessageListItem wraps the bubble in SwipeToReplyMessageContainer, which lets the content be
 * dragged left and calls onReply when the drag passes a threshold, then picks the own or peer
 * layout from isOwner. Both layouts slide a 40dp checkbox column in or out with an animated offset
 * and hand the bubble to MessageWithMenu. MessageWithMenu attaches the menu list it is given and
 * dispatches on the message subtype to the matching bubble composable. In selection mode, row taps
 * go to onContainerClick, and the long-press, text-entity and voice-button callbacks are withheld,
 * so the menu cannot open.
 */
package com.tordero.android.messenger.presentation.uielements

import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.menu.EnumDropdownMenuOption
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.TextWithEntitiesUiModel
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.domain.model.MessageAuthorModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.presentation.chat.ChatUiItem
import com.tordero.android.util.EnableEdgeToEdge
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

/**
 * This fraction is used twice: as the positional threshold of the drag (80% of the anchor
 * distance) and as the progress level at which onReply fires. With the 50dp drag range, that is
 * 40dp of travel.
 */
private const val SwipeToReplyTriggerThreshold = 0.8f
private val MessageSmallSidePadding = 10.dp
private val MessageLargeSidePadding = 40.dp
/**
 * Voice bubbles take 65% of the width that MessageWithMenu receives after weight and padding.
 */
private const val VoiceMessageFullWidthFraction = 0.65f
private val MessageCheckBoxDimension = 20.dp
/**
 * This shift applies when selection mode is off: -40dp + 10dp = -30dp. For peer rows it moves the
 * whole row, leaving 10dp of the 40dp column as the gap before the bubble. For own rows it pushes
 * the centred 20dp checkbox from 10..30dp to -20..0dp, out of the row.
 */
private val MessageSelectionModelOffsetX = -MessageLargeSidePadding + MessageSmallSidePadding
/**
 * The check mark appears by scaling up from 0 over 120ms while fading in over 90ms, both easing
 * in.
 */
private val MessageCheckBoxEnterAnimationSpec =
    scaleIn(animationSpec = tween(durationMillis = 120, easing = EaseIn), initialScale = 0F) +
        fadeIn(animationSpec = tween(durationMillis = 90, easing = EaseIn))
/**
 * Exit mirrors the enter animation, shrinking to scale 0 and fading out with ease-out timing.
 */
private val MessageCheckBoxExitAnimationSpec =
    scaleOut(animationSpec = tween(durationMillis = 120, easing = EaseOut), targetScale = 0F) +
        fadeOut(animationSpec = tween(durationMillis = 90, easing = EaseOut))
/**
 * The own text-message menu offers Reply, Edit, Copy, Select and Delete. The peer list below drops
 * Edit, and the non-text list also drops Copy. Each list is passed unchanged to
 * MessageDropDownMenu.
 */
private val MyTextMessageMenuItems = persistentListOf(
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Reply,
        titleRes = R.string.chat_drop_down_menu_reply,
        iconRes = R.drawable.nic_message_reply
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Edit,
        titleRes = R.string.chat_drop_down_menu_edit,
        iconRes = R.drawable.nic_edit
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.CopyText,
        titleRes = R.string.chat_drop_down_menu_copy,
        iconRes = R.drawable.nic_copy
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Select,
        titleRes = R.string.chat_drop_down_menu_select,
        iconRes = R.drawable.nic_start_selection
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Delete,
        titleRes = R.string.chat_drop_down_menu_delete,
        iconRes = R.drawable.nic_delete
    )
)
private val PeerTextMessageMenuItems = persistentListOf(
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Reply,
        titleRes = R.string.chat_drop_down_menu_reply,
        iconRes = R.drawable.nic_message_reply
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.CopyText,
        titleRes = R.string.chat_drop_down_menu_copy,
        iconRes = R.drawable.nic_copy
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Select,
        titleRes = R.string.chat_drop_down_menu_select,
        iconRes = R.drawable.nic_start_selection
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Delete,
        titleRes = R.string.chat_drop_down_menu_delete,
        iconRes = R.drawable.nic_delete
    )
)
private val NonTextMessageMenuItems = persistentListOf(
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Reply,
        titleRes = R.string.chat_drop_down_menu_reply,
        iconRes = R.drawable.nic_message_reply
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Select,
        titleRes = R.string.chat_drop_down_menu_select,
        iconRes = R.drawable.nic_start_selection
    ),
    EnumDropdownMenuOption(
        enumValue = ChatMessageMenuItem.Delete,
        titleRes = R.string.chat_drop_down_menu_delete,
        iconRes = R.drawable.nic_delete
    )
)
private val SwipeToReplyIconSize = 16.dp
private val SwipeToReplyIconContainerSize = 30.dp

private val SwipeToReplyIconContainerHorizontalPadding = 10.dp

/**
 * The icon slot starts 30 + 10 = 40dp to the right of its aligned place, so the circle begins past
 * the row's right edge. The graphics layer pulls it back by progress times this distance.
 */
private val SwipeToReplyIconContainerInitialOffsetX =
    SwipeToReplyIconContainerSize + SwipeToReplyIconContainerHorizontalPadding

/**
 * This extra gap sits beside media bubbles: before the bubble in own rows, and after it in peer
 * rows.
 */
private val MediaMessageExtraPadding = 15.dp

/**
 * The full drag range is 30 + 2×10 = 50dp, the same as the width of the padded icon slot. At the
 * reply anchor, the content has moved exactly far enough to uncover the whole slot.
 */
private val SwipeToReplyMaxOffsetX =
    SwipeToReplyIconContainerSize + SwipeToReplyIconContainerHorizontalPadding * 2

/**
 * Entry point for one list row. Every callback is forwarded unchanged to the own or peer layout,
 * except onReply, which only the swipe container uses.
 */
@Composable
fun ChatMessageListItem(
    message: ChatUiItem.IMessage,
    inSelectionMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onContainerClick: () -> Unit,
    onVoiceMessageButtonClick: (ChatUiItem.VoiceMessage) -> Unit,
    onReply: () -> Unit,
    onMenuItemClick: (ChatMessageMenuItem) -> Unit,
    onCancelUploadClick: (ChatUiItem.IMediaMessage) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    SwipeToReplyMessageContainer(
        onReply = onReply,
        modifier = modifier
    ) {
        // isOwner alone selects the layout, and through it the menu set and the bubble alignment.
        if (message.isOwner) {
            MyChatMessageItem(
                message = message,
                inSelectionMode = inSelectionMode,
                isSelected = isSelected,
                onClick = onClick,
                onContainerClick = onContainerClick,
                onVoiceMessageButtonClick = onVoiceMessageButtonClick,
                onMenuItemClick = onMenuItemClick,
                onCancelUploadClick = onCancelUploadClick,
                onTextEntityClick = onTextEntityClick
            )
        } else {
            PeerChatMessageItem(
                message = message,
                inSelectionMode = inSelectionMode,
                isSelected = isSelected,
                onClick = onClick,
                onContainerClick = onContainerClick,
                onVoiceMessageButtonClick = onVoiceMessageButtonClick,
                onMenuItemClick = onMenuItemClick,
                onCancelUploadClick = onCancelUploadClick,
                onTextEntityClick = onTextEntityClick
            )
        }
    }
}

/**
 * Makes its content draggable leftwards by up to 50dp and reveals a growing reply icon behind it.
 * The content springs back after release.
 */
@Composable
private fun SwipeToReplyMessageContainer(
    onReply: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Anchors and translations work in pixels, so the dp constants are converted with the current
    // density.
    val swipeToReplyMaxOffsetPx = with(density) {
        SwipeToReplyMaxOffsetX.toPx()
    }

    val swipeToReplyIconContainerInitialOffsetPx = with(density) {
        SwipeToReplyIconContainerInitialOffsetX.toPx()
    }

    // The state is remembered without keys, so its anchors keep the pixel distance computed on
    // first composition.
    val anchoredDraggableState = remember {
        // velocityThreshold 0 and the 80% positional threshold decide which anchor a release heads
        // for. confirmValueChange accepts only false, so the state is never allowed to settle on
        // the reply anchor and the content returns to 0. onReply therefore fires from progress
        // rather than from a settled value.
        AnchoredDraggableState(
            initialValue = false,
            anchors = DraggableAnchors {
                false at 0F
                // The reply anchor is negative, so only leftward drags have room to move.
                true at -swipeToReplyMaxOffsetPx
            },
            positionalThreshold = { totalDistance: Float ->
                totalDistance * SwipeToReplyTriggerThreshold
            },
            velocityThreshold = { 0F },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay(),
            confirmValueChange = { newValue: Boolean -> !newValue }
        )
    }
    // The icon is composed while a settle animation runs, or while a drag heads to the other
    // anchor with some progress made; at rest neither holds. derivedStateOf limits recomposition
    // to changes of this Boolean rather than every progress frame.
    val isIconVisible by remember {
        derivedStateOf {
            anchoredDraggableState.isAnimationRunning ||
                (anchoredDraggableState.targetValue != anchoredDraggableState.currentValue &&
                    anchoredDraggableState.progress > 0F)
        }
    }

    // Calls onReply once each time the swipe towards the reply anchor passes the trigger threshold.
    LaunchedEffect(anchoredDraggableState) {
        // Mapping to a Boolean and dropping repeats turns progress into crossing events. With the
        // 50dp range, dragging to 40dp (progress 0.8) fires once; easing back to 30dp and out to
        // 45dp fires again. The targetValue check ignores readings taken while the state heads
        // back to rest.
        snapshotFlow { anchoredDraggableState.progress }
            .map { progress: Float -> progress >= SwipeToReplyTriggerThreshold }
            .distinctUntilChanged()
            .filter { isPastThreshold: Boolean -> isPastThreshold && anchoredDraggableState.targetValue }
            .onEach {
                onReply()
            }
            .launchIn(this)
    }

    // The drag is attached to the outer Box, so the whole row area, including where the icon
    // appears, takes the gesture.
    Box(
        modifier = modifier
            .anchoredDraggable(
                state = anchoredDraggableState,
                orientation = Orientation.Horizontal
            )
    ) {
        if (isIconVisible) {
            // Padding comes before size, so the slot is 10 + 30 + 10 = 50dp wide, while the circle
            // background covers only the inner 30dp. Absolute CenterRight keeps the slot on the
            // physical right in any layout direction.
            Box(
                modifier = Modifier
                    .offset(
                        x = SwipeToReplyIconContainerInitialOffsetX
                    )
                    .graphicsLayer {
                        // Scale and slide both follow progress. At 0.5 the circle is half size and
                        // sits 20dp left of its 40dp start offset; at 1.0 it is full size and back
                        // at the right edge. Both are done in the graphics layer, so no re-measure
                        // occurs.
                        scaleX = anchoredDraggableState.progress
                        scaleY = anchoredDraggableState.progress
                        translationX = anchoredDraggableState.progress *
                            (-swipeToReplyIconContainerInitialOffsetPx)
                    }
                    .padding(
                        horizontal = SwipeToReplyIconContainerHorizontalPadding,
                        vertical = 0.dp
                    )
                    .size(SwipeToReplyIconContainerSize)
                    .background(
                        ChatTheme.colorScheme.swipeToReplyIconContainerColor,
                        CircleShape
                    )
                    .align(AbsoluteAlignment.CenterRight),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.nic_message_reply),
                    contentDescription = stringResource(R.string.chat_drop_down_menu_reply),
                    modifier = Modifier.size(SwipeToReplyIconSize),
                    tint = ChatTheme.colorScheme.swipeToReplyIconColor
                )
            }
        }
        // The offset is read in a lambda, so the drag position is applied during layout without
        // recomposing the content. IntOffset needs whole pixels, hence the rounding.
        Box(
            modifier = Modifier.offset {
                IntOffset(
                    x = anchoredDraggableState.offset.roundToInt(),
                    y = 0
                )
            }
        ) {
            content()
        }
    }
}

/**
 * Own row: only the checkbox slides, while the bubble stays aligned to the end of the remaining
 * width.
 */
@Composable
private fun MyChatMessageItem(
    message: ChatUiItem.IMessage,
    inSelectionMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onContainerClick: () -> Unit,
    onVoiceMessageButtonClick: (ChatUiItem.VoiceMessage) -> Unit,
    onMenuItemClick: (ChatMessageMenuItem) -> Unit,
    onCancelUploadClick: (ChatUiItem.IMediaMessage) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    // Animates between 0 and -30dp whenever inSelectionMode flips.
    val selectionContentOffsetX by animateDpAsState(
        targetValue = if (inSelectionMode) 0.dp else MessageSelectionModelOffsetX,
        label = "MyChatMessageItem.offsetX"
    )

    // clickable is added only in selection mode. Outside it, taps on the row fall through to the
    // bubble's own handlers.
    Row(
        modifier = modifier
            .then(
                other = if (inSelectionMode) {
                    Modifier.clickable(
                        onClick = onContainerClick
                    )
                } else {
                    Modifier
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // requiredWidth keeps the checkbox column at 40dp even if the row is narrow. For own rows,
        // that column doubles as the large margin on the side away from the bubble.
        Box(
            modifier = Modifier
                .requiredWidth(MessageLargeSidePadding),
            contentAlignment = Alignment.Center
        ) {
            MessageCheckBox(
                checked = isSelected,
                modifier = Modifier.absoluteOffset {
                    // Only the checkbox is offset, so the 40dp column stays reserved whether or
                    // not selection mode is on.
                    IntOffset(x = selectionContentOffsetX.roundToPx(), y = 0)
                }
            )
        }

        // Media bubbles get 15dp more space on the checkbox side.
        if (message.isMediaMessage) {
            Spacer(Modifier.width(MediaMessageExtraPadding))
        }

        // weight(1F) gives the bubble the rest of the row, and the 10dp end padding is the small
        // margin on the bubble's side.
        MessageWithMenu(
            message = message,
            menuItems = if (message.isTextMessage) {
                MyTextMessageMenuItems
            } else {
                NonTextMessageMenuItems
            },
            inSelectionMode = inSelectionMode,
            onClick = onClick,
            onVoiceMessageButtonClick = onVoiceMessageButtonClick,
            onMenuItemClick = onMenuItemClick,
            onCancelUploadClick = onCancelUploadClick,
            onTextEntityClick = onTextEntityClick,
            modifier = Modifier
                .weight(1F)
                .padding(end = MessageSmallSidePadding)
        )
    }
}

/**
 * Peer row: the whole row slides by the animated offset, so entering selection mode moves the
 * bubble 30dp further from the start to make room for the checkbox.
 */
@Composable
private fun PeerChatMessageItem(
    message: ChatUiItem.IMessage,
    inSelectionMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onContainerClick: () -> Unit,
    onVoiceMessageButtonClick: (ChatUiItem.VoiceMessage) -> Unit,
    onMenuItemClick: (ChatMessageMenuItem) -> Unit,
    onCancelUploadClick: (ChatUiItem.IMediaMessage) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    val selectionContentOffsetX by animateDpAsState(
        targetValue = if (inSelectionMode) 0.dp else MessageSelectionModelOffsetX,
        label = "PeerChatMessageItem.offsetX"
    )

    // absoluteOffset moves the row on the physical x axis. With the fixed 40dp column, the bubble
    // starts at 10dp outside selection mode and at 40dp inside it. The offset comes before
    // clickable, so the tap area moves with the row.
    Row(
        modifier = modifier
            .absoluteOffset {
                IntOffset(x = selectionContentOffsetX.roundToPx(), y = 0)
            }
            .then(
                other = if (inSelectionMode) {
                    Modifier.clickable(
                        onClick = onContainerClick
                    )
                } else {
                    Modifier
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .requiredWidth(MessageLargeSidePadding),
            contentAlignment = Alignment.Center
        ) {
            MessageCheckBox(checked = isSelected)
        }
        MessageWithMenu(
            message = message,
            menuItems = if (message.isTextMessage) {
                PeerTextMessageMenuItems
            } else {
                NonTextMessageMenuItems
            },
            inSelectionMode = inSelectionMode,
            onClick = onClick,
            onVoiceMessageButtonClick = onVoiceMessageButtonClick,
            onMenuItemClick = onMenuItemClick,
            onCancelUploadClick = onCancelUploadClick,
            onTextEntityClick = onTextEntityClick,
            modifier = Modifier
                .weight(1F)
                .padding(end = MessageSmallSidePadding)
                .then(
                    other = if (message.isMediaMessage) {
                        // For peer media messages, the extra gap goes after the bubble, on the
                        // large-margin side.
                        Modifier.padding(end = MediaMessageExtraPadding)
                    } else {
                        Modifier
                    }
                )
        )
    }
}

/**
 * Wraps one bubble in its long-press drop-down menu and dispatches on the concrete message type.
 */
@Composable
private fun MessageWithMenu(
    message: ChatUiItem.IMessage,
    menuItems: ImmutableList<EnumDropdownMenuOption<ChatMessageMenuItem>>,
    inSelectionMode: Boolean,
    onClick: () -> Unit,
    onVoiceMessageButtonClick: (ChatUiItem.VoiceMessage) -> Unit,
    onMenuItemClick: (ChatMessageMenuItem) -> Unit,
    onCancelUploadClick: (ChatUiItem.IMediaMessage) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = getMessageAlignment(
            isMine = message.isOwner
        )
    ) {
        // Menu state is created per row inside the Box. The bubbles receive its show function as
        // their long-press handler.
        val dropDownMenuState = rememberMessageDropDownMenu()
        MessageDropDownMenu(
            state = dropDownMenuState,
            menuItems = menuItems,
            onMenuItemClick = onMenuItemClick
        ) {
            // In selection mode every branch passes null for long-press, and text-entity and
            // voice-button callbacks are withheld as well. Taps still reach onClick wherever a
            // bubble accepts one. CallMessage gets no onClick, and any other IMessage subtype
            // renders nothing inside the menu.
            when (message) {
                is ChatUiItem.TextMessage -> {
                    TextMessage(
                        message = message,
                        onClick = onClick,
                        onLongClick = if (inSelectionMode) {
                            null
                        } else {
                            dropDownMenuState::show
                        },
                        onTextEntityClick = if (inSelectionMode) null else onTextEntityClick
                    )
                }
                is ChatUiItem.VoiceMessage -> {
                    VoiceMessage(
                        message = message,
                        inSelectionMode = inSelectionMode,
                        onClick = onClick,
                        onButtonClick = if (inSelectionMode) {
                            null
                        } else {
                            onVoiceMessageButtonClick
                        },
                        modifier = Modifier.fillMaxWidth(VoiceMessageFullWidthFraction),
                        onLongClick = if (inSelectionMode) {
                            null
                        } else {
                            dropDownMenuState::show
                        }
                    )
                }
                is ChatUiItem.MediaMessage -> {
                    MediaMessage(
                        message = message,
                        onCancelUploadClick = { onCancelUploadClick(message) },
                        onClick = onClick,
                        onLongClick = if (inSelectionMode) {
                            null
                        } else {
                            dropDownMenuState::show
                        }
                    )
                }
                is ChatUiItem.FileMessage -> {
                    FileMessage(
                        message = message,
                        onClick = onClick,
                        onLongClick = if (inSelectionMode) {
                            null
                        } else {
                            dropDownMenuState::show
                        }
                    )
                }
                is ChatUiItem.CallMessage -> {
                    CallMessage(
                        callData = message,
                        onLongClick = if (inSelectionMode) {
                            null
                        } else {
                            dropDownMenuState::show
                        }
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * A 20dp surface-coloured circle that is always drawn; only the check mark inside animates with
 * checked.
 */
@Composable
private fun MessageCheckBox(checked: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(MessageCheckBoxDimension)
            .background(MaterialTheme.colorScheme.surface, CircleShape)
    ) {
        AnimatedVisibility(
            visible = checked,
            enter = MessageCheckBoxEnterAnimationSpec,
            exit = MessageCheckBoxExitAnimationSpec
        ) {
            Icon(
                painter = painterResource(R.drawable.nic_check),
                contentDescription = null,
                tint = ChatTheme.colorScheme.checkBoxCheckedColor
            )
        }
    }
}

/**
 * CenterEnd and CenterStart follow layout direction, unlike the absolute offset and alignment used
 * for swiping and peer sliding.
 */
private fun getMessageAlignment(isMine: Boolean): Alignment = if (isMine) {
    Alignment.CenterEnd
} else {
    Alignment.CenterStart
}

/**
 * Interactive preview with four text rows and two media rows. Tapping toggles a row's selection,
 * choosing Select from a menu turns selection mode on, and a swipe shows a toast.
 */
@Preview(showBackground = true)
@Composable
private fun ChatMessageListItemPreview() {
    val context = LocalContext.current

    // The later unnamed arguments are positional nulls and falses. The copies below vary only the
    // text and the owner flag.
    val sampleMessage = ChatUiItem.TextMessage(
        localId = -10,
        remoteId = 4747,
        isOwner = true,
        isSeen = true,
        timestamp = System.currentTimeMillis(),
        formattedTime = "17:10",
        type = MessageType.Text,
        author = MessageAuthorModel(
            id = 1,
            name = "User Name",
            image = "image.png"
        ),
        textWithEntities = TextWithEntitiesUiModel(
            text = "Lorem Ipsum is simply dummy text that we use all over the project",
            entities = emptyList()
        ),
        null,
        false,
        false,
        null,
        null,
        null
    )

    // Two remote image sources become media messages. index % 2 makes the first an own message and
    // the second a peer message.
    val mediaMessage = listOf(
        "https://images.unsplash.com/photo-1682685794761-c8e7b2347702?w=700&q=80",
        "https://images.unsplash.com/photo-1689249876759-10ff4bc9f189?w=700&q=80"
    ).mapIndexed { index, sampleImage ->
        ChatUiItem.MediaMessage(
            localId = -10,
            remoteId = 4747,
            isOwner = index % 2 == 0,
            isSeen = true,
            timestamp = System.currentTimeMillis(),
            formattedTime = "17:10",
            type = MessageType.Image,
            author = MessageAuthorModel(
                id = 1,
                name = "User Name",
                image = "image.png"
            ),
            null,
            false,
            false,
            attachments = listOf(
                MessageMediaDataModel(
                    messageRemoteId = 1,
                    title = "image_$index.jpg",
                    type = MessageMediaType.Image,
                    timestamp = System.currentTimeMillis(),
                    author = MessageAuthorModel(
                        id = 1,
                        name = "User Name",
                        image = "image.png"
                    ),
                    isOwner = false,
                    remoteSrc = sampleImage,
                    null,
                    null,
                    null,
                    null
                )
            )
        )
    }

    // Rows appear in this order: long own text, short own text, long peer text, short peer text,
    // then the two media rows. isSelected is indexed in the same order.
    val messages: List<ChatUiItem.IMessage> = listOf(
        sampleMessage,
        sampleMessage.copy(
            textWithEntities = TextWithEntitiesUiModel(
                text = "Lorem Ipsum is just dummy text",
                entities = emptyList()
            )
        ),
        sampleMessage.copy(isOwner = false),
        sampleMessage.copy(
            isOwner = false,
            textWithEntities = TextWithEntitiesUiModel(
                text = "Lorem Ipsum is just dummy text",
                entities = emptyList()
            )
        )
    ) + mediaMessage

    // Nothing in the preview sets this back to false, so once selection mode is switched on it
    // stays on.
    var inSelectionMode by remember {
        mutableStateOf(false)
    }

    // One selection flag per message, held in a snapshot state list so that toggling an index
    // recomposes that row.
    val isSelected = remember {
        messages.map { false }.toMutableStateList()
    }

    EnableEdgeToEdge(SystemBarStyle.dark(0))

    PreviewTordeRoTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .chatBackground(),
            verticalArrangement = Arrangement.spacedBy(
                8.dp,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // Both tap callbacks toggle the same index, so a bubble tap and a container tap behave
            // alike here. Only the Select menu item has an effect.
            messages.forEachIndexed { index, message ->
                ChatMessageListItem(
                    message = message,
                    inSelectionMode = inSelectionMode,
                    isSelected = isSelected[index],
                    onClick = { isSelected[index] = !isSelected[index] },
                    onContainerClick = { isSelected[index] = !isSelected[index] },
                    onVoiceMessageButtonClick = {},
                    onReply = { Toast.makeText(context, "Reply", Toast.LENGTH_SHORT).show() },
                    onMenuItemClick = { menuItem ->
                        if (menuItem == ChatMessageMenuItem.Select) inSelectionMode = true
                    },
                    onCancelUploadClick = {},
                    onTextEntityClick = {},
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
