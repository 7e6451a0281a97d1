/*
 * Draws a small rounded badge that marks a comment as pinned, with a pin icon and a short semibold
 * label on the theme's secondary container color. The preview shows it in light and dark modes
 * inside the preview theme.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
fun PinnedCommentLabel(modifier: Modifier = Modifier) {
    // Caller modifiers come first, then background, then padding, so the colored shape covers the
    // 8 by 6 dp inset around the content.
    val modifier =
        modifier
            .background(
                color = MaterialTheme.colorScheme.secondaryContainer,
                shape = AppShapes.RoundedCornerShape8,
            )
            .padding(horizontal = 8.dp, vertical = 6.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both the icon and the text take onSecondaryContainer by default, so neither needs its
        // own tint or color to contrast with the background.
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.onSecondaryContainer,
        ) {
            Icon(
                imageVector = Icons.Default.PushPin,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Text(
                text = "Закреплен",
                style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

@PreviewLightDark
@Composable
fun PinnedCommentLabelPreview() {
    PreviewTordeRoTheme {
        // Surface gives the preview a themed background, so the badge's contrast is visible in
        // both modes.
        Surface {
            PinnedCommentLabel()
        }
    }
}
