/*
 * Draws a profile header card: a rounded, shadowed surface sits behind caller-supplied content and
 * starts userAvatarRadius dp below the top, so the top of the content extends above the card's
 * edge. The outer Box stacks the background under a full-width column, and that column alone sets
 * the height.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.design_system.card.adaptiveThemeShadowAndElevation

/**
 * Both radii are Float values read as dp.
 */
@Composable
fun ProfileHeaderContainerCard(
    userAvatarRadius: Float,
    cardCornerRadius: Float,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Keyed on cardCornerRadius, so the shape is rebuilt only when the radius changes.
    val cardShape = remember(cardCornerRadius) { RoundedCornerShape(cardCornerRadius.dp) }
    // matchParentSize sizes the background to this Box after measuring, so the background never
    // enlarges it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Card background, offset from the top by the avatar radius
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .matchParentSize()
                .padding(top = userAvatarRadius.dp)
                .adaptiveThemeShadowAndElevation(
                    cardShape,
                    MaterialTheme.colorScheme.surface,
                    0.7.dp,
                    10.dp,
                    20.dp,
                    MaterialTheme.colorScheme.onSurface
                )
        )
        // Text and icons in the content default to onSurface, matching the surface-colored card.
        CompositionLocalProvider(
            value = LocalContentColor provides MaterialTheme.colorScheme.onSurface
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each child is centered horizontally within the full width.
                content()
            }
        }

    }
}
