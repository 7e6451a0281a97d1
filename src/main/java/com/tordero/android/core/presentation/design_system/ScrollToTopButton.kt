/*
 * Shows a small floating action button that slides in from the right and back out as a visibility
 * predicate changes. isVisible is called while ScrollToTopButton composes, so Compose state it
 * reads is tracked in this scope rather than the caller's. Colors default to the theme's FAB
 * container color, with a content color matched to it.
 */
package com.tordero.android.core.presentation.design_system

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntOffset

@Composable
fun ScrollToTopButton(
    isVisible: () -> Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    containerColor: Color = FloatingActionButtonDefaults.containerColor,
    contentColor: Color = contentColorFor(containerColor),
    icon: @Composable () -> Unit
) {
    AnimatedVisibility(
        modifier = modifier,
        visible = isVisible(),
        enter = slideIn {
            // The start offset is twice the button's width along x, so a 40px-wide button starts
            // 80px right of its resting place and slides left into view.
            IntOffset(
                x = it.width * 2,
                y = 0
            )
        },
        exit = slideOut {
            // Exit mirrors enter: the button moves right by twice its width.
            IntOffset(
                x = it.width * 2,
                y = 0
            )
        },
    ) {
        // The icon lambda is passed straight through as the button content.
        SmallFloatingActionButton(
            onClick = onClick,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            content = icon,
        )
    }
}
