/*
 * Draws a tappable action control that shows an icon and, optionally, a text label beside it, with
 * tap and long-press handling. Passing a label changes the look: the control gets padding, a
 * rounded-rectangle clip and a bounded ripple. Without a label it stays unclipped, with an
 * unbounded ripple and no default padding. The highlight flag picks the primary or
 * on-surface-variant color and provides it as the content color, so the caller's icon and label
 * inherit it.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

/**
 * Applied as both minimum width and minimum height, so even a bare icon gets at least a 30 by 30
 * dp touch area.
 */
private val FeedPublicationActionButtonMinDimension = 30.dp
/**
 * Used only as the default when a label is present; with no label, contentPadding defaults to
 * null.
 */
private val FeedPublicationActionButtonContentPadding = PaddingValues(horizontal = 8.dp, vertical = 5.dp)

@Composable
fun FeedPublicationActionButton(
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: @Composable (() -> Unit)? = null,
    isHighlighted: Boolean = false,
    spacing: Dp = 5.dp,
    contentPadding: PaddingValues? = if (text == null) null else FeedPublicationActionButtonContentPadding,
    minDimension: Dp = FeedPublicationActionButtonMinDimension,
    onLongClick: (() -> Unit)? = null
) {
    // With a text label the button is a rounded rectangle and the ripple is clipped to it
    val rippleBounded = text != null
    val ripple = rememberRipple(bounded = rippleBounded)
    // Remembered so that the pressed state and the ripple stay tied to one source across
    // recompositions.
    val interactionSource = remember(::MutableInteractionSource)
    // The color is applied through LocalContentColor rather than to the children directly, so Icon
    // and Text pick it up unless the caller sets their color.
    val color = if (isHighlighted) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    val shape = if (text == null) CircleShape else AppShapes.RoundedCornerShape10
    // A caller can pass null explicitly to drop the padding even when a label is shown.
    val rowModifier = if (contentPadding != null) Modifier.padding(contentPadding) else Modifier
    CompositionLocalProvider(LocalContentColor provides color) {
        // The clip comes before combinedClickable so the ripple is drawn inside the rounded shape,
        // and the minimum size comes before it so the whole enlarged area responds to taps.
        Box(
            modifier = modifier
                .then(if (rippleBounded) Modifier.clip(shape) else Modifier)
                .defaultMinSize(minDimension, minDimension)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = ripple,
                    role = Role.Button,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center
        ) {
            // Centered so the content sits in the middle when the minimum size makes the Box
            // larger than the icon and label.
            Row(
                modifier = rowModifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon()
                if (text != null) {
                    // Added only with a label, so an icon-only button has no stray gap.
                    Spacer(Modifier.width(spacing))
                    text()
                }
            }
        }
    }
}

/**
 * Renders the labelled, highlighted form.
 */
@Preview(showBackground = true)
@Composable
private fun FeedPublicationActionButtonPreview() {
    PreviewTordeRoTheme {
        FeedPublicationActionButton(
            icon = {
                Icon(
                    imageVector = Icons.Filled.Favorite,
                    contentDescription = null,
                )
            },
            onClick = {},
            text = {
                Text(
                    text = "15",
                    style = MaterialTheme.typography.bodySmall
                )
            },
            isHighlighted = true
        )
    }
}
