/*
 * Draws a short rounded arc and spins the whole canvas endlessly, giving a busy indicator. The arc
 * itself never moves inside the canvas; only the layer turns. An infinite transition animates an
 * angle from 0 to 360 degrees once every 2 seconds. That angle is read inside the graphicsLayer
 * block, so each frame changes the layer's rotation without redrawing the arc.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

/**
 * With RepeatMode.Restart the angle jumps from 360 back to 0, which is the same orientation, so
 * the loop shows no visible jump.
 */
private const val ProgressIndicatorAnimationEndAngle = 360f
private const val ProgressIndicatorAnimationStartAngle = 0f

private val UploadIndicatorStrokeWidth = 2.dp

/**
 * drawArc measures 0 degrees at 3 o'clock and turns clockwise, so 270 starts the dash at 12
 * o'clock, and a 20-degree sweep keeps it short rather than a full ring.
 */
private const val UploadIndicatorStartAngle = 270f
private const val UploadIndicatorSweepAngle = 20f

/**
 * EaseInOut makes every 2000 ms turn slow down and speed up again near its start, so the spin
 * never runs at a constant rate.
 */
private val ProgressIndicatorAnimationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
    animation = tween(durationMillis = 2000, easing = EaseInOut),
    repeatMode = RepeatMode.Restart,
)

@Composable
fun UploadIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    strokeWidth: Dp = UploadIndicatorStrokeWidth,
) {
    val rotationAnimation = rememberInfiniteTransition(label = "transition")
    val angle by rotationAnimation.animateFloat(
        initialValue = ProgressIndicatorAnimationStartAngle,
        targetValue = ProgressIndicatorAnimationEndAngle,
        animationSpec = ProgressIndicatorAnimationSpec,
        label = "rotation",
    )

    Canvas(
        modifier = modifier
            .graphicsLayer { rotationZ = angle },
    ) {
        // The arc spans the full canvas bounds with no inset, so half the stroke width falls
        // outside the canvas, and the indicator's size comes entirely from modifier.
        drawArc(
            color = color,
            startAngle = UploadIndicatorStartAngle,
            sweepAngle = UploadIndicatorSweepAngle,
            useCenter = false,
            style = Stroke(
                width = strokeWidth.toPx(),
                cap = StrokeCap.Round,
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun UploadIndicatorPreview() {
    PreviewTordeRoTheme {
        UploadIndicator()
    }
}
