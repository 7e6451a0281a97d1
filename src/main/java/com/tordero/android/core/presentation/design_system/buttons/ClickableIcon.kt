/*
 * Wraps any icon content in a centered, tappable Box that reports the Button role and shows a
 * ripple on press. An optional shape is applied before the background and click handling, so it
 * clips both the fill and the ripple.
 */
package com.tordero.android.core.presentation.design_system.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

/**
 * Callers own onClick and may pass their own interactionSource to watch press state. The default
 * one is remembered, so it persists across recompositions of this call.
 */
@Composable
fun ClickableIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    boundedRipple: Boolean = true,
    rippleRadius: Dp = Dp.Unspecified,
    shape: Shape? = null,
    backgroundColor: Color = Color.Transparent,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    icon: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .then(
                shape?.let {
                    // Clipping comes before background and clickable, so the fill and a bounded
                    // ripple follow the shape. With a null shape, the plain Modifier adds nothing
                    // and the bounds stay rectangular.
                    Modifier.clip(it)
                } ?: Modifier,
            )
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = boundedRipple, radius = rippleRadius),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .semantics(mergeDescendants = false) {
                this.role = Role.Button
            },
        contentAlignment = Alignment.Center,
    ) {
        icon()
    }
}
