/*
 * Derives the follow button's label and colors from the current follow relationship. The label
 * names the action a tap would perform: IS_FOLLOWING shows unfollow, IS_NOT_FOLLOWING shows
 * follow, and PENDING_CONFIRMATION shows cancel request. followButtonColors is composable because
 * it reads MaterialTheme.colorScheme, so it can only be called during composition.
 */
package com.tordero.android.user.presentation.utils

import androidx.annotation.StringRes
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.tordero.android.R
import com.tordero.android.user.domain.model.FollowUserState

@get:StringRes
val FollowUserState.buttonStringRes: Int
    get() = when (this) {
        FollowUserState.IS_FOLLOWING -> R.string.profile_options_unfollow
        FollowUserState.IS_NOT_FOLLOWING -> R.string.profile_options_follow
        FollowUserState.PENDING_CONFIRMATION -> R.string.profile_options_cancel_follow_request
    }

@Composable
fun FollowUserState.followButtonColors(): ButtonColors {
    val containerColor = when (this) {
        // When following, the container is the error color at 10% alpha behind full-strength error
        // content, which gives the unfollow button an error tint.
        FollowUserState.IS_FOLLOWING -> MaterialTheme.colorScheme.error.copy(alpha = 0.1f)
        FollowUserState.IS_NOT_FOLLOWING -> MaterialTheme.colorScheme.primary
        FollowUserState.PENDING_CONFIRMATION -> MaterialTheme.colorScheme.secondaryContainer
    }
    // Each content color is the on-color that pairs with the container chosen above. Keep both
    // `when` blocks in step when a state is added.
    val contentColor = when (this) {
        FollowUserState.IS_FOLLOWING -> MaterialTheme.colorScheme.error
        FollowUserState.IS_NOT_FOLLOWING -> MaterialTheme.colorScheme.onPrimary
        FollowUserState.PENDING_CONFIRMATION -> MaterialTheme.colorScheme.onSecondaryContainer
    }
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor
    )
}
