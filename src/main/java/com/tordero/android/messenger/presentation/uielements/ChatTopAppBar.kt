/*
 * Renders the chat screen's top bar: a tappable peer header with avatar, name and last-seen text,
 * a back button, audio and video call buttons, and an overflow menu with a clear-chat entry. Every
 * action is handed back through a callback, so the bar holds no chat state of its own except
 * whether the menu is open. ChatTopAppBar builds the bar and leaves the title area to
 * AppBarUserInfo, which reports taps together with the current ChatPeerInfo.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpOffset

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.MainTopAppBarIconButton
import com.tordero.android.core.presentation.design_system.menu.DropdownMenu
import com.tordero.android.core.presentation.design_system.menu.SimpleDropdownMenuItem
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarBadges
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayName
import com.tordero.android.core.presentation.design_system.user.UserOnlineStatus
import com.tordero.android.messenger.presentation.chat.ChatPeerInfo

/**
 * Top app bar displayed during chat screen.
 */
@Composable
fun ChatTopAppBar(
    chatPeerInfo: ChatPeerInfo,
    onBackClick: () -> Unit,
    onClearChatClick: () -> Unit,
    onStartAudioCallClick: () -> Unit,
    onStartVideoCallClick: () -> Unit,
    onChatPeerClick: (ChatPeerInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept with rememberSaveable so an open menu stays open across configuration changes such as
    // rotation; it starts closed.
    var isContextMenuVisible by rememberSaveable { mutableStateOf(false) }

    TopAppBar(
        title = {
            AppBarUserInfo(
                chatPeerInfo = chatPeerInfo,
                onChatPeerClick = onChatPeerClick,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(painterResource(R.drawable.nic_arrow_back), stringResource(R.string.action_go_back))
            }
        },
        actions = {
            MainTopAppBarIconButton(
                iconRes = R.drawable.nic_audiocall,
                onClick = onStartAudioCallClick,
                contentDescription = stringResource(R.string.chat_audio_call),
            )
            MainTopAppBarIconButton(
                iconRes = R.drawable.nic_video_camera_on,
                onClick = onStartVideoCallClick,
                contentDescription = stringResource(R.string.chat_video_call),
            )
            Box(contentAlignment = Alignment.TopStart) {
                // This button only opens the menu; it is closed again by a dismiss request or by
                // choosing the item. The surrounding Box makes the button the anchor the menu is
                // placed against.
                MainTopAppBarIconButton(
                    iconRes = R.drawable.nic_more_horiz,
                    onClick = { isContextMenuVisible = true },
                    contentDescription = stringResource(R.string.action_show_more),
                )
                // Visibility follows the saved flag, and a dismiss request such as tapping outside
                // clears it; the menu is shifted 15 dp down from its anchor.
                DropdownMenu(
                    expanded = isContextMenuVisible,
                    onDismissRequest = { isContextMenuVisible = false },
                    offset = DpOffset(x = 0.dp, y = 15.dp),
                ) {
                    // Clear-chat shows in the error color, and its handler calls the callback and
                    // then closes the menu, so the menu does not linger after the chat is cleared.
                    SimpleDropdownMenuItem(
                        text = stringResource(R.string.chat_drop_down_menu_clear_chat),
                        iconRes = R.drawable.nic_delete,
                        onClick = {
                            onClearChatClick()
                            isContextMenuVisible = false
                        },
                        contentColor = MaterialTheme.colorScheme.error,
                    )
                }
            }
        },
    )
}

/**
 * Lays out the peer's avatar beside a column with the name and the last-seen text. onlineStatus
 * defaults to None, and the call in ChatTopAppBar does not pass it.
 */
@Composable
private fun AppBarUserInfo(
    chatPeerInfo: ChatPeerInfo,
    onChatPeerClick: (ChatPeerInfo) -> Unit,
    modifier: Modifier = Modifier,
    onlineStatus: UserOnlineStatus = UserOnlineStatus.None,
) {
    // Arguments go by position: image and name come from the peer, then four false flags, no
    // badges, the given online status, and the 40 dp and 10 dp values whose roles UserAvatarConfig
    // defines.
    val avatarConfig = UserAvatarConfig(
        chatPeerInfo.image,
        chatPeerInfo.name,
        false,
        false,
        false,
        false,
        UserAvatarBadges.none,
        onlineStatus,
        40.dp,
        10.dp,
    )

    // pointerInput is keyed on chatPeerInfo, so the tap detector restarts when the peer changes
    // and a tap reports the current peer, not one captured earlier. With fillMaxWidth from the
    // caller, a tap anywhere across the title counts.
    Row(
        modifier = modifier
            .pointerInput(chatPeerInfo) { detectTapGestures(onTap = { onChatPeerClick(chatPeerInfo) }) },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserAvatar(avatarConfig)
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            UserDisplayName(
                name = chatPeerInfo.name,
                style = MaterialTheme.typography.titleSmall,
            )
            // lastSeenFormatted is shown as it is given, in the muted onSurfaceVariant color.
            Text(
                text = chatPeerInfo.lastSeenFormatted,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
