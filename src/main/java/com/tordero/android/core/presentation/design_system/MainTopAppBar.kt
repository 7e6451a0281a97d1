/*
 * Builds the main screen's top app bar, with the user's avatar as the title and three tonal icon
 * buttons for search, new post and notifications as actions. MainTopAppBar passes the caller's
 * callbacks straight to these pieces and keeps no state of its own, so the user model and
 * notification count come from the caller on each recomposition. The notifications action wraps
 * the shared icon button in a Box and lays a count badge over it. Every action goes through
 * MainTopAppBarIconButton, so styling it changes all three.
 */
package com.tordero.android.core.presentation.design_system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarBadges
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.user.domain.model.UserModel

@Composable
fun MainTopAppBar(
    model: UserModel?,
    notificationsCount: Int,
    onUserClicked: (model: UserModel) -> Unit,
    onSearchClicked: () -> Unit,
    onCreatePostClicked: () -> Unit,
    onNotificationsClicked: () -> Unit
) {
    TopAppBar(
        title = {
            UserAvatar(
                config = UserAvatarConfig.fromUserModel(model, UserAvatarBadges.none)
            ) {
                // A null model still draws an avatar, but taps on it are dropped because
                // onUserClicked needs a non-null user.
                if (model != null) {
                    onUserClicked(model)
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        actions = {
            MainTopAppBarIconButton(R.drawable.nic_search, onSearchClicked, contentDescription = stringResource(R.string.action_search))
            MainTopAppBarIconButton(R.drawable.nic_add_post, onCreatePostClicked, contentDescription = stringResource(R.string.action_add_post))
            NotificationButtonWithBadge(
                notificationsCount,
                R.drawable.nic_notification,
                onNotificationsClicked
            )
        }
    )
}

/**
 * Stacks the badge on top of the same icon button that the other actions use, so the badge does
 * not change the button's size or styling.
 */
@Composable
fun NotificationButtonWithBadge(
    notificationsCount: Int,
    iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    shape: Shape = CircleShape
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        MainTopAppBarIconButton(iconRes, onClick, contentDescription = contentDescription, shape = shape)
        // A zero or negative count draws no badge at all. A count of 5 shows "5", 99 shows "99",
        // and 150 shows "+99".
        if (notificationsCount > 0) {
            // Counts above the limit are shown capped with a leading "+"
            val count = if (notificationsCount > MaxDisplayedNotificationsCount)
                "+$MaxDisplayedNotificationsCount" else (notificationsCount.toString())
            // The badge is aligned TopEnd inside a Box that defaults to TopStart, which puts it on
            // the button's top-right corner. The background comes before the padding, so the
            // padding sits inside the coloured circle, and the minimum width of 18dp keeps a
            // single digit from shrinking the badge.
            Text(
                count,
                Modifier
                    .defaultMinSize(minWidth = 18.dp)
                    .background(MaterialTheme.colorScheme.error, CircleShape)
                    .padding(4.dp)
                    .align(Alignment.TopEnd),
                color = MaterialTheme.colorScheme.onError,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * The content colour is set to onSecondaryContainer, and the icon is drawn at a fixed 20dp
 * whatever the drawable's own size.
 */
@Composable
fun MainTopAppBarIconButton(
    iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    shape: Shape = CircleShape
) {
    FilledTonalIconButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = IconButtonDefaults.filledTonalIconButtonColors(contentColor = MaterialTheme.colorScheme.onSecondaryContainer)
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * This value sets both the threshold and the number shown after "+", so changing it moves both
 * together.
 */
private const val MaxDisplayedNotificationsCount = 99
