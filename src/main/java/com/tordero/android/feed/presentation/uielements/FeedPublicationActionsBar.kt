/*
 * Renders the row of actions under a feed publication: a reaction button, an optional comment
 * button with a compact count, a share button whose count appears only when non-zero, and a
 * bookmark toggle pushed to the trailing edge. The state is hoisted, so the bar only reads flags
 * and counts and forwards each click to a caller's callback. A reaction or bookmark changes only
 * after the caller flips hasReaction or isSaved and recomposes. The preview drives two bars from
 * one pair of saveable flags.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.util.LocalizationHelper

/**
 * Stateless bar: every click goes to a callback, and the highlight and saved icon follow only the
 * passed flags.
 */
@Composable
fun FeedPublicationActionsBar(
    hasReaction: Boolean,
    isSaved: Boolean,
    showCommentButton: Boolean,
    commentsCount: Int,
    sharesCount: Int,
    onReactClick: () -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once during composition so the long-click lambda can use it later without reading a
    // composition local.
    val haptics = LocalHapticFeedback.current

    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The empty text slot means the reaction button never shows a count. A long press only
        // plays haptic feedback and does not call onReactClick.
        FeedPublicationActionButton(
            icon = {
                Icon(
                    painter = painterResource(R.drawable.img_like_boy),
                    contentDescription = stringResource(R.string.notification_settings_section_label_reactions),
                    modifier = Modifier.size(24.dp),
                )
            },
            text = {},
            onClick = onReactClick,
            isHighlighted = hasReaction,
            onLongClick = {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            },
        )

        // When false, the whole button and its remembered string leave the composition, so
        // commentsCount is ignored.
        if(showCommentButton) {
            // Keyed on commentsCount, so the helper reruns only when the count changes. toLong
            // widens the Int to the type the helper is called with.
            val commentsCountString = remember(commentsCount) {
                LocalizationHelper.formatCompactNumber(commentsCount.toLong())
            }
            FeedPublicationActionButton(
                icon = { Icon(painterResource(R.drawable.nic_comment), contentDescription = null) },
                text = {
                    Text(
                        text = commentsCountString,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                },
                onClick = onCommentClick,
            )
        }

        FeedPublicationActionButton(
            onClick = onShareClick,
            icon = {
                Icon(
                    painter = painterResource(id = R.drawable.nic_repost),
                    contentDescription = stringResource(R.string.share_now_publication_share),
                )
            },
            text = {
                if (sharesCount != 0) {
                    // Guarded by sharesCount != 0, so a zero count shows the icon alone. The keyed
                    // remember recomputes whenever the count changes.
                    val sharesCountString = remember(sharesCount) {
                        LocalizationHelper.formatCompactNumber(sharesCount.toLong())
                    }
                    Text(
                        text = sharesCountString,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            },
        )

        // RowScope weight takes all leftover width, so the bookmark sits at the end however many
        // buttons come before it.
        Spacer(modifier = Modifier.weight(1f))

        FeedPublicationBookmarkButton(
            isSaved = isSaved,
            onClick = onSaveClick,
        )
    }
}

/**
 * Icon toggle for the saved state. It does not flip anything itself; the caller must update
 * isSaved.
 */
@Composable
private fun FeedPublicationBookmarkButton(
    isSaved: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(BookmarkButtonMinDimension),
    ) {
        // When isSaved changes, the outgoing icon scales and fades out while the incoming one
        // scales and fades in. The content lambda reads its own saved argument, so each side of
        // the transition keeps its own icon, description and tint.
        AnimatedContent(
            targetState = isSaved,
            transitionSpec = {
                scaleIn()
                    .plus(fadeIn())
                    .with(scaleOut().plus(fadeOut()))
            },
            label = "FeedPublicationBookmarkButton",
        ) { saved ->
            Icon(
                painter = painterResource(if (saved) R.drawable.ic_publication_saved else R.drawable.ic_publication_not_saved),
                contentDescription = stringResource(
                    if (saved) R.string.feed_options_remove_favorite_publication else R.string.feed_options_add_favorite_publication
                ),
                tint = if (saved) BookmarkButtonIconColor else LocalContentColor.current,
            )
        }
    }
}

/**
 * Applied as the fixed size of the bookmark IconButton.
 */
private val BookmarkButtonMinDimension = 30.dp
/**
 * Used only for the saved state; the unsaved icon takes the ambient content color.
 */
private val BookmarkButtonIconColor = Color(0xFFF4D115)

/**
 * Interactive preview: clicks toggle local flags, standing in for the hoisted state a real caller
 * would own.
 */
@Composable
private fun FeedPublicationActionsBarPreview() {
    // rememberSaveable keeps the toggles across configuration changes in the preview.
    var isSaved by rememberSaveable { mutableStateOf(false) }
    var hasReaction by rememberSaveable { mutableStateOf(false) }
    PreviewTordeRoTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FeedPublicationActionsBar(
                hasReaction = hasReaction,
                isSaved = isSaved,
                showCommentButton = true,
                commentsCount = 144834,
                sharesCount = 40,
                onReactClick = { hasReaction = !hasReaction },
                onCommentClick = {},
                onShareClick = {},
                onSaveClick = { isSaved = !isSaved },
            )

            // Shows the inverted flags with the comment button hidden, so both states appear at
            // once. Both bars share the same flags, so clicking either one toggles both.
            FeedPublicationActionsBar(
                hasReaction = !hasReaction,
                isSaved = !isSaved,
                showCommentButton = false,
                commentsCount = 0,
                sharesCount = 40,
                onReactClick = { hasReaction = !hasReaction },
                onCommentClick = {},
                onShareClick = {},
                onSaveClick = { isSaved = !isSaved },
            )
        }
    }
}
