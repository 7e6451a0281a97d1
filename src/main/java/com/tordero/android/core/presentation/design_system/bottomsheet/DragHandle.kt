/*
 * Draws a small rounded bar, 32 by 4 dp by default. A Surface paints the shape and color, and an
 * empty Box inside it sets the bar's size.
 */
package com.tordero.android.core.presentation.design_system.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val defaultDragHandleHeight = 4.dp
private val defaultDragHandleWidth = 32.dp

@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = defaultDragHandleWidth,
    height: Dp = defaultDragHandleHeight,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    Surface(
        modifier = modifier.then(Modifier.padding(top = 20.dp, bottom = 10.dp)),
        shape = shape,
        color = color,
    ) {
        // The Box has no content, so its size alone sets the dimensions of the colored bar.
        Box(modifier = Modifier.size(width, height))
    }
}
