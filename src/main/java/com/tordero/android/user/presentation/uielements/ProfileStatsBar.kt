/*
 * Renders a profile's follower, following and post counts as a row of three stat cells split by
 * vertical dividers. ProfileStatsBar takes the values from ProfileStats and passes each one to
 * ProfileStatsItem. That item formats the number through LocalizationHelper and shows it above a
 * one-line label. Only the followers cell can show the new-request badge.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppColors
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.util.LocalizationHelper

/**
 * Followers and followings pass taps to the given callbacks; the posts cell gets no callback, so
 * it cannot be clicked.
 */
@Composable
fun ProfileStatsBar(
    stats: ProfileStats,
    onFollowersClick: () -> Unit,
    onFollowingsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Max sizes the row to its tallest cell, so the dividers get a bounded height to
    // fill instead of stretching to the parent.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Any positive followRequests count shows the badge, e.g. 2 in the preview; zero hides it.
        ProfileStatsItem(
            value = stats.followers,
            label = stringResource(R.string.profile_header_stats_followers),
            showNewBadge = stats.followRequests > 0,
            onClick = onFollowersClick,
        )

        VerticalDivider()

        ProfileStatsItem(
            value = stats.followings,
            label = stringResource(R.string.profile_header_stats_followings),
            onClick = onFollowingsClick,
        )

        VerticalDivider()

        ProfileStatsItem(
            value = stats.posts,
            label = stringResource(R.string.profile_header_stats_posts),
        )

    }
}

/**
 * Each conditional modifier falls back to a plain Modifier, so a cell without onClick gets no
 * click handling or ripple. Because drawBehind comes before padding, the badge sits at the outer
 * corner of the padded cell.
 */
@Composable
fun ProfileStatsItem(
    value: Int,
    label: String,
    modifier: Modifier = Modifier,
    showNewBadge: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // An unbounded ripple spreads past the cell bounds instead of being clipped to them.
    val indication = rememberRipple(bounded = false)
    // It is remembered so the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier
            .then(
                if (onClick != null) {
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        onClick = onClick,
                    )
                } else {
                    Modifier
                }
            )
            .then(
                if (showNewBadge) {
                    // Red dot in the top-right corner
                    Modifier.drawBehind {
                        // The radius is converted with the current density. At density 2 it is
                        // 6px, so on a 100px-wide cell the center lands at (94, 6), touching the
                        // top and right edges.
                        val circleRadius = 3.dp.toPx()
                        drawCircle(
                            color = AppColors.Red,
                            radius = circleRadius,
                            center = Offset(
                                x = size.width - circleRadius,
                                y = circleRadius,
                            )
                        )
                    }
                } else {
                    Modifier
                }
            )
            .padding(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Int is widened to Long for the formatter. The explicit fontSize and fontWeight
        // override those in titleLarge.
        Text(
            text = LocalizationHelper.formatCompactNumber(value.toLong()),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The label is cut to one line with an ellipsis, so long text cannot make the cell taller.
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The preview shows the bar in light and dark themes with two follow requests, so the badge is
 * visible.
 */
@PreviewLightDark
@Composable
private fun ProfileStatsBarPreview() {
    PreviewTordeRoTheme {
        ProfileStatsBar(
            stats = ProfileStats(
                posts = 12,
                followers = 1500,
                followings = 340,
                followRequests = 2,
            ),
            onFollowersClick = {},
            onFollowingsClick = {},
        )
    }
}
