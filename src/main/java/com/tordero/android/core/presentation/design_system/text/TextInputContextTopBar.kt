/*
 * Draws the context bar shown above a message input (an edit, a reply or a link preview): a type
 * icon, a coloured accent stripe, an optional thumbnail, a title and body line, and an optional
 * dismiss button. The first overload turns a MessageInputContext into plain values plus a drawable
 * and hands them to the second overload, which builds the layout. The whole bar is clickable only
 * when onClick is given, and the close icon appears only when onCloseClick is given. Two previews
 * show the bar and the separate MessageInputText in light and dark themes.
 */
package com.tordero.android.core.presentation.design_system.text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.BasicTordeRoTheme
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.theme.DarkColorScheme
import com.tordero.android.messenger.presentation.chat.MessageInputContext
import com.tordero.android.messenger.presentation.chat.MessageInputContextType

@Composable
fun TextInputContextTopBar(
    context: MessageInputContext,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    onClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
) {
    val title = context.title
    val bodyText = context.bodyText
    val thumbnail = context.thumbnail
    val type = context.type
    // This when is used as a value, so it must cover every MessageInputContextType. A new type
    // will not compile until it gets a drawable here.
    val iconRes = when (type) {
        MessageInputContextType.Edit -> R.drawable.nic_message_edit
        MessageInputContextType.Reply -> R.drawable.nic_message_reply
        MessageInputContextType.LinkPreview -> R.drawable.nic_link
    }
    // Every field is passed through unchanged. maxLines keeps its default of 1 unless the caller
    // overrides it.
    TextInputContextTopBar(
        title = title,
        bodyText = bodyText,
        maxLines = maxLines,
        iconRes = iconRes,
        modifier = modifier,
        thumbnail = thumbnail,
        onClick = onClick,
        onCloseClick = onCloseClick
    )
}

/**
 * Builds the layout. The type is already reduced to iconRes, so this overload can be called
 * directly with raw strings, as the first preview does.
 */
@Composable
fun TextInputContextTopBar(
    title: String,
    bodyText: String,
    maxLines: Int,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    thumbnail: String? = null,
    onClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
) {
    // IntrinsicSize.Max gives the row the height of its tallest child, which lets the 2dp stripe
    // below stretch to match the text. The background comes before the padding, so the surface
    // colour also fills the 6dp top gap. clickable comes after the padding, so that gap does not
    // react to taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(IntrinsicSize.Max)
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(top = 6.dp)
            .then(
                if (onClick != null) {
                    // With a null onClick no clickable is added at all, so there is no ripple and
                    // no click semantics.
                    Modifier.clickable(onClick = onClick)
                } else Modifier
            )
    ) {
        // The title doubles as the icon's content description, so screen readers announce, for
        // example, "Edit message" for the edit icon.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = title,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier
                .padding(start = 10.dp, end = 8.dp)
                .size(24.dp)
        )
        // weight(1f) gives this inner row all the width left over after the leading icon and the
        // optional close button.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .weight(1f)
                .background(color = MaterialTheme.colorScheme.surfaceVariant)
        ) {
            // The stripe fills the inner row's height, which is bounded by the outer row's
            // intrinsic height; without that bound fillMaxHeight would not match the text block.
            Spacer(
                Modifier
                    .fillMaxHeight()
                    .width(2.dp)
                    .background(color = MaterialTheme.colorScheme.primary)
            )
            // With a thumbnail, 6 + 40 + 6 = 52dp sit between the stripe and the text; without
            // one, an 18dp spacer is used. clip comes before background, so the surface fill gets
            // rounded corners.
            if (thumbnail != null) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .clip(AppShapes.RoundedCornerShape8)
                        .size(40.dp)
                        .background(MaterialTheme.colorScheme.surface)
                ) {
                    // The thumbnail string goes straight to Coil as the image model and is cropped
                    // to fill the 40dp box. It has no content description, so it is treated as
                    // decorative.
                    AsyncImage(
                        thumbnail,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            } else {
                Spacer(Modifier.width(18.dp))
            }
            // The Column also takes weight(1f) inside the inner row, so long text is ellipsized
            // instead of pushing out the stripe or thumbnail.
            Column(horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.weight(1f)
            ) {
                // The title and body share the same maxLines. With the default of 1, each one
                // shows a single line ending in an ellipsis.
                Text(
                    text = title,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    modifier = Modifier
                        .padding(top = 10.dp)
                )
                // The bottom padding here and the top padding on the title give a 10dp margin
                // above and below the 4dp-spaced text pair.
                Text(
                    text = bodyText,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                )
            }
        }
        // The interaction source is remembered inside this branch. If onCloseClick goes from
        // non-null to null and back, a new one is created.
        if (onCloseClick != null) {
            val interactionSource = remember { MutableInteractionSource() }
            // clickable is placed before padding, so the touch target is 12 + 18 + 12 = 42dp,
            // while the drawn icon stays 18dp. bounded = false lets the ripple spread past the
            // icon's bounds.
            Icon(
                painter = painterResource(id = R.drawable.nic_close),
                contentDescription = stringResource(R.string.dismiss),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = rememberRipple(bounded = false),
                        role = Role.Button,
                        onClick = onCloseClick
                    )
                    .padding(12.dp)
                    .size(18.dp))
        }
    }
}

/**
 * Renders an edit bar with a close button but no onClick, once with the light theme and once with
 * the dark theme.
 */
@PreviewLightDark
@Composable
private fun ContentInteractionModePreview() {
    PreviewTordeRoTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TextInputContextTopBar(
                title = "Edit message",
                bodyText = "I’ll be in your neighborhood doing errands this…",
                maxLines = 1,
                onCloseClick = {},
                iconRes = R.drawable.nic_message_edit
            )
        }
    }
}

/**
 * Despite the name, this preview shows MessageInputText rather than the context bar, placing a
 * forced-light copy and a forced-dark copy one after the other.
 */
@Preview
@Composable
private fun ContentInteractionModePreview2() {
    var text by rememberSaveable { mutableStateOf("") }
    Column {
        PreviewTordeRoTheme {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("Force Light Mode", style = MaterialTheme.typography.titleMedium)
                MessageInputText(
                    name = "",
                    onTextChanged = {},
                    hint = "Text",
                    forceDarkMode = false
                )
            }
        }
        // BasicTordeRoTheme is given DarkColorScheme directly, so this half uses dark colours
        // whatever the preview device's mode is.
        BasicTordeRoTheme(DarkColorScheme) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("Force Dark Mode", style = MaterialTheme.typography.titleMedium)
                MessageInputText(
                    name = "",
                    onTextChanged = {},
                    hint = "Text",
                    forceDarkMode = true
                )
            }
        }
    }
}
