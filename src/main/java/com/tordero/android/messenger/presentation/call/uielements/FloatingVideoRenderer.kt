/*
 * Shows caller-supplied video in a small portrait box that floats over its parent and can be
 * dragged inside it. The box size comes from the parent's constraints, and the padding is turned
 * into pixels so it can bound the drag offsets, which live in remembered float state. Each drag
 * step adds the pointer movement to those offsets and clamps them, and the offset modifier reads
 * them when the box is placed.
 */
package com.tordero.android.messenger.presentation.call.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
fun FloatingVideoContainer(
    modifier: Modifier = Modifier,
    videoAspectRatio: Float = VerticalHdVideoAspectRatio,
    videoShape: Shape = AppShapes.RoundedCornerShape10,
    videoPadding: PaddingValues = PaddingValues(horizontal = 15.dp, vertical = 20.dp),
    video: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    BoxWithConstraints(modifier = modifier) {
        // Offsets are in pixels, so each padding side is converted with the current density before
        // it is used as a bound.
        val topPadding = with(density) { videoPadding.calculateTopPadding().toPx() }
        val bottomPadding = with(density) { videoPadding.calculateBottomPadding().toPx() }
        val leftPadding = with(density) { videoPadding.calculateLeftPadding(layoutDirection).toPx() }
        val rightPadding = with(density) { videoPadding.calculateRightPadding(layoutDirection).toPx() }

        // Sizing uses the shorter side, so rotating keeps the box the same size: a 400 by 800 dp
        // parent gives a box 104 dp wide and about 184.9 dp tall.
        val videoWidth = minOf(maxWidth, maxHeight) * VideoWidthToFullWidthRatio
        val videoHeight = videoWidth / videoAspectRatio

        val videoWidthPx = with(density) { videoWidth.toPx() }
        val videoHeightPx = with(density) { videoHeight.toPx() }

        // These largest offsets keep the box's far edges inside the padding; they are recomputed
        // on each recomposition, while the remembered offsets keep their first values.
        val maxOffsetX = (constraints.maxWidth - videoWidthPx) - rightPadding
        val maxOffsetY = (constraints.maxHeight - videoHeightPx) - bottomPadding

        // The video starts in the bottom-end corner, inside the padding.
        var offsetX by remember { mutableFloatStateOf(maxOffsetX) }
        var offsetY by remember { mutableFloatStateOf(maxOffsetY) }

        Box(
            modifier = Modifier
                .requiredSize(width = videoWidth, height = videoHeight)
                .offset { IntOffset(offsetX.toInt(), offsetY.toInt()) }
                .pointerInput(constraints) {
                    // pointerInput is keyed on constraints, so the detector restarts with fresh
                    // bounds after a resize. The upper bound is applied last, so if the parent is
                    // too small for the box plus padding, the offset ends at the max offset even
                    // when that is below the start padding.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        offsetX = (offsetX + dragAmount.x)
                            .coerceAtLeast(leftPadding)
                            .coerceAtMost(maxOffsetX)
                        offsetY = (offsetY + dragAmount.y)
                            .coerceAtLeast(topPadding)
                            .coerceAtMost(maxOffsetY)
                    }
                }
                .clip(videoShape),
        ) {
            video()
        }
    }
}

@Preview
@Composable
private fun FloatingVideoContainerPreview() {
    PreviewTordeRoTheme {
        FloatingVideoContainer(
            video = {
                Box(
                    modifier = Modifier
                        .background(color = Color.Magenta)
                        .fillMaxSize(),
                )
            },
        )
    }
}

/**
 * Width over height; dividing the width by 9/16 makes the box 16/9 times as tall as it is wide.
 */
private const val VerticalHdVideoAspectRatio = 9f / 16f
private const val VideoWidthToFullWidthRatio = 0.26f
