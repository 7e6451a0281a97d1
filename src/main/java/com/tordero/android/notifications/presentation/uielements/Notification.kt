/*
 * Renders one row of the notifications list in Jetpack Compose, plus a date header that groups
 * rows. Notification picks a layout by notification type, and both layouts end in the private
 * DefaultNotification. That function formats the text through NotificationTextFormatter and fills
 * the slots of BasicNotification: unread dot, notifier avatar or fallback icon, text and time, and
 * an optional trailing thumbnail or follow button. Nothing here changes state. Each click is
 * reported upward through eventSink as a NotificationUiEvent carrying the notification or the
 * whole list item. Callbacks and derived values are wrapped in remember, so they are reused across
 * recompositions until their keys change.
 */
package com.tordero.android.notifications.presentation.uielements

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.VerificationBadge
import com.tordero.android.core.presentation.reactions.ReactionsUiHelper
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.data.NotificationsDateType
import com.tordero.android.notifications.presentation.NotificationListItem
import com.tordero.android.notifications.presentation.NotificationUiEvent
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter
import com.tordero.android.notifications.presentation.utils.labelStringRes
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.presentation.utils.followButtonColors
import com.tordero.android.user.presentation.utils.buttonStringRes
import kotlin.random.Random

/**
 * ContentTextMaxLines caps the formatted text, so a long notification cannot grow the row past
 * three lines.
 */
private val ContentTextMaxLines = 3
private val SeenIndicatorSize = 4.dp
/**
 * LeadingSlotSize is both the avatar size and the seen indicator's height, which keeps the unread
 * dot vertically level with the avatar's centre.
 */
private val LeadingSlotSize = 40.dp
private val TrailingSlotSize = 40.dp
private val ContentTextLineHeight = 17.sp
private val FollowButtonHeight = 30.dp
private val FollowButtonContentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)

@Composable
fun Notification(
    notificationItem: NotificationListItem,
    formatter: NotificationTextFormatter,
    eventSink: (NotificationUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Fourteen types share the default layout with an optional thumbnail, and NewFollow gets the
    // follow-button layout. Any other type emits nothing, so it takes no space in the list.
    when (notificationItem.notification.type) {
        NotificationModel.Type.Reaction,
        NotificationModel.Type.MuviReaction,
        NotificationModel.Type.ProfileWallPost,
        NotificationModel.Type.PublicationShare,
        NotificationModel.Type.Comment,
        NotificationModel.Type.CommentReply,
        NotificationModel.Type.OtherUserCommentReply,
        NotificationModel.Type.CommentMention,
        NotificationModel.Type.CommentReplyMention,
        NotificationModel.Type.PublicationTag,
        NotificationModel.Type.FollowRequestAccepted,
        NotificationModel.Type.NewDeviceLogin,
        NotificationModel.Type.AdminNotification,
        NotificationModel.Type.Message
            -> DefaultNotification(notificationItem, formatter, eventSink, modifier)

        NotificationModel.Type.NewFollow
            -> FollowRequestNotification(notificationItem, formatter, eventSink, modifier)

        else -> {  }
    }
}

@Composable
fun NotificationDateHeader(
    date: NotificationsDateType,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
) {
    // The surface background makes the header opaque, so it paints over anything drawn beneath it.
    Box(
        modifier = modifier.background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(date.labelStringRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Chooses the trailing slot: a thumbnail tile only when the thumbnail is not null, empty or
 * whitespace. For example, "   " gives no trailing slot, and the text column then extends to the
 * row's end padding.
 */
@Composable
private fun DefaultNotification(
    item: NotificationListItem,
    formatter: NotificationTextFormatter,
    eventSink: (NotificationUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val thumbnail = item.notification.thumbnail
    // Passing the named trailing argument resolves to the overload below, because this one has no
    // such parameter; it is not a recursive call.
    DefaultNotification(
        item = item,
        formatter = formatter,
        eventSink = eventSink,
        modifier = modifier,
        trailing = if (!thumbnail.isNullOrBlank()) {
            @Composable {
                NotificationThumbnail(
                    thumbnail = thumbnail,
                    modifier = Modifier.size(TrailingSlotSize)
                )
            }
        } else {
            null
        }
    )
}

/**
 * Shared row builder for every rendered notification. It turns the list item into text, time, seen
 * flag and click handlers, and leaves the trailing slot to the caller.
 */
@Composable
private fun DefaultNotification(
    item: NotificationListItem,
    formatter: NotificationTextFormatter,
    eventSink: (NotificationUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    trailing: @Composable (() -> Unit)? = null
) {
    val context = LocalContext.current
    val notification = item.notification
    // The AnnotatedString is formatted again only when the context, formatter or notification
    // changes, not on every recomposition.
    val contentText = remember(context, formatter, notification) {
        formatter.format(notification, context)
    }
    val seen = notification.seen
    val formattedTime = item.formattedTime
    // Remembering the lambda keeps its identity stable, so the row's clickable modifier gets the
    // same callback while the notification and eventSink are unchanged.
    val onClick = remember(notification, eventSink) {
        { eventSink(NotificationUiEvent.NotificationClick(notification)) }
    }
    BasicNotification(
        text = @Composable { NotificationContentText(contentText, reactionId = notification.reactionId) },
        time = formattedTime,
        isSeen = seen,
        onClick = onClick,
        modifier = modifier,
        leading = @Composable {
            // Avatar taps send NotifierClick instead of the row's NotificationClick. The lambda
            // uses the same remember keys, so it is reused the same way.
            val onUserClick = remember(eventSink, notification) {
                { eventSink(NotificationUiEvent.NotifierClick(notification)) }
            }
            NotificationNotifier(item, onUserClick, modifier = Modifier.size(LeadingSlotSize))
        },
        trailing = trailing
    )
}

/**
 * Adds a follow button as trailing content only when the notifier exists and canFollow is true.
 * Otherwise the row is a default row without a thumbnail.
 */
@Composable
private fun FollowRequestNotification(
    item: NotificationListItem,
    formatter: NotificationTextFormatter,
    eventSink: (NotificationUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val notifier = item.notification.notifier
    DefaultNotification(
        item = item,
        formatter = formatter,
        eventSink = eventSink,
        modifier = modifier,
        trailing = if (notifier != null && notifier.canFollow) {
            @Composable {
                // The state is read from the notifier captured with this item, so the button's
                // label and colours reflect this notification's snapshot.
                val myFollowingState = notifier.myFollowingState
                val followModifier = Modifier
                    .padding(top = 6.dp)
                    .height(FollowButtonHeight)
                // FollowClick carries the whole list item rather than just the notification.
                val onClick = remember(eventSink, item) {
                    { eventSink(NotificationUiEvent.FollowClick(item)) }
                }
                NotificationFollowUserButton(
                    followUserState = myFollowingState,
                    onClick = onClick,
                    modifier = followModifier
                )
            }
        } else {
            null
        }
    )
}

@Composable
private fun NotificationFollowUserButton(
    followUserState: FollowUserState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Colours and label both come from the same FollowUserState, so the button's look and text
    // always change together.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape8,
        colors = followUserState.followButtonColors(),
        contentPadding = FollowButtonContentPadding
    ) {
        Text(
            text = stringResource(followUserState.buttonStringRes),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Lays out the fixed row skeleton, and the slots decide the content. Horizontally it runs 8.dp
 * start padding, 4.dp indicator and 4.dp gap. With a leading slot it adds 40.dp plus 12.dp, so the
 * text starts 68.dp in. A trailing slot adds a 10.dp gap plus its own width before the 16.dp end
 * padding.
 */
@Composable
private fun BasicNotification(
    text: @Composable () -> Unit,
    time: String,
    isSeen: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
    leading: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    otherContent: @Composable (() -> Unit)? = null,
) {
    // clickable comes before padding, so the whole row, padding included, is the touch target.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The dot is drawn only for unseen notifications. Its box is placed either way, so seen
        // and unseen rows keep their text aligned.
        NotificationSeenIndicator(!isSeen)
        Spacer(Modifier.width(4.dp))
        leading?.let {
            it()
            Spacer(Modifier.width(12.dp))
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            text()
            Spacer(Modifier.height(4.dp))
            NotificationTime(time)
            otherContent?.let { it() }
        }
        // The gap sits inside let, so it disappears together with the trailing slot.
        trailing?.let {
            Spacer(Modifier.width(10.dp))
            it()
        }
    }
}

/**
 * Shows the formatted text with small inline icons sized to one font-size square.
 */
@Composable
private fun NotificationContentText(
    content: AnnotatedString,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    reactionId: Int? = null
) {
    // The single key in this map is drawn only where the annotated string carries an
    // inline-content annotation with the same id. The content lambda receives that annotation's
    // alternate text. The map is rebuilt only when the content or reactionId changes.
    val inlineContent = remember(content, reactionId) {
        mapOf(
            "notificationTextInlineContent" to InlineTextContent(
                Placeholder(
                    width = style.fontSize,
                    height = style.fontSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                )
            ) {
                // The reaction image needs both the reaction marker and a non-null reactionId. A
                // marker that matches neither branch leaves the placeholder blank, but the text
                // still reserves its space.
                if (it == "\ufffdr\ufffd" && reactionId != null) {
                    Image(
                        painter = painterResource(ReactionsUiHelper.getReactionDrawableRes(reactionId)),
                        contentDescription = null, modifier = Modifier.fillMaxSize()
                    )
                } else if (it == "\ufffdvb\ufffd") {
                    VerificationBadge(Modifier.fillMaxSize())
                }
            }
        )
    }
    Text(
        text = content,
        lineHeight = ContentTextLineHeight,
        maxLines = ContentTextMaxLines,
        inlineContent = inlineContent,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun NotificationTime(time: String) {
    Text(
        text = time,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * The Coil request is remembered per thumbnail URL and context, so it is not rebuilt on
 * recomposition. Crop fills the square clipped to rounded corners, and the surfaceVariant
 * background shows while no image is drawn.
 */
@Composable
private fun NotificationThumbnail(
    thumbnail: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val request = remember(thumbnail, context) {
        ImageRequest.Builder(context).data(thumbnail).build()
    }
    Box(
        modifier = modifier
            .clip(AppShapes.RoundedCornerShape8)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun NotificationSeenIndicator(show: Boolean) {
    // The box is 4.dp wide and 40.dp tall. drawCircle with default arguments uses half the smaller
    // dimension as radius and the box centre as centre, so the dot is 4.dp across and 20.dp down,
    // level with the avatar's middle.
    val primary = MaterialTheme.colorScheme.primary
    val modifier = Modifier.size(
        width = SeenIndicatorSize,
        height = LeadingSlotSize
    )
    Box(modifier = modifier
        .then(
            if (show) Modifier.drawBehind(remember<DrawScope.() -> Unit>(primary) {
                {
                    drawCircle(color = primary)
                }}
            ) else Modifier
        ))
}

@Composable
private fun NotificationNotifier(
    notificationItem: NotificationListItem,
    onUserClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The config is recomputed only when the notifier changes. With no notifier, or no config, the
    // row falls back to the generic icon.
    val user = notificationItem.notification.notifier
    val config = remember(user) { user?.let { UserAvatarConfig.fromUser(it) } }
    when {
        config != null -> UserAvatar(config, modifier, onUserClick)
        else -> NotificationDefaultIcon(
            notificationText = notificationItem.notification.text,
            modifier = modifier
        )
    }
}

/**
 * Fallback leading visual, a tinted rounded square with a centred icon. The notification text
 * doubles as its content description for accessibility.
 */
@Composable
fun NotificationDefaultIcon(
    notificationText: String?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceVariant, AppShapes.RoundedCornerShape8),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.nic_notification),
            contentDescription = notificationText,
            modifier = Modifier.fillMaxSize(.5f)
        )
    }
}

/**
 * Builds one sample row per NotificationModel.Type value from a single template notification.
 * Types outside the dispatch in Notification render nothing here.
 */
@Composable
private fun NotificationPreview() {
    val types = NotificationModel.Type.values()
    val sampleText = "This is a sample notification text"
    val notification = NotificationModel(
        id = 1L,
        type = NotificationModel.Type.AdminNotification,
        text = sampleText,
        thumbnail = "https://images.unsplash.com/photo-1695456165154-5dcf32bd8c0b?q=80&w=640",
        seen = false,
        admin = false,
        url = "https://app.example/post/213271",
        postId = 213271,
        commentId = null,
        videoId = null,
        replyId = null,
        reactionId = 2,
        dateType = NotificationsDateType.Today,
        timestamp = 1697569200000,
        notifier = BasicUserModel(
            id = 22059,
            username = "jane_sample",
            avatar = "https://storage.app.example/upload/photos/sample_avatar.jpg",
            firstName = "JANE",
            lastName = "SAMPLE",
            gender = BaseUserModel.Gender.MALE,
            lastSeen = 1698767383000,
            myFollowingState = FollowUserState.IS_FOLLOWING,
            isBlocked = false,
            canFollow = false,
            isInvestor = false,
            isVerified = false,
            isPremium = false,
            role = BaseUserModel.UserRole.NONE,
            url = "https://app.example/jane_sample"
        )
    )
    val formatter = NotificationTextFormatter()
    // Each copy swaps in the type and randomises follow state, canFollow and verification, so
    // follow buttons and badges vary between preview renders.
    val notifications = types.map {
        notification.copy(
            type = it,
            notifier = notification.notifier?.copy(
                myFollowingState = FollowUserState.values().random(),
                canFollow = Random.nextBoolean(),
                isVerified = Random.nextBoolean()
            )
        )
    }
    PreviewTordeRoTheme {
        Surface {
            Column {
                notifications.forEach {
                    Notification(
                        notificationItem = NotificationListItem(notification = it, formattedTime = "2h"),
                        formatter = formatter,
                        eventSink = {}
                    )
                }
            }
        }
    }
}
