/*
 * Fixed dp sizes for comment avatars and their badges, with a smaller pair for replies.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.ui.unit.dp

object CommentDefaults {
    val CommentUserAvatarSize = 28.dp
    val CommentUserAvatarBadgeSize = 8.dp
    val CommentReplyUserAvatarSize = 24.dp
    val CommentReplyUserAvatarBadgeSize = 5.dp
}
