/*
 * Draws a video seek bar: a rounded track whose filled part follows playback progress, a round
 * thumb placed over it, and a row with the current position and the total duration as text. One
 * VideoPlayerTimeBarState, kept across recompositions, links the parts. The composable writes each
 * new position into it. The measure policy gives it the measured widths and reads its progress to
 * place the thumb, and Track reads the same progress to draw the fill. Taps and drags are routed
 * into that state, which also holds the onDragStop callback.
 */
package com.tordero.android.videoplayer.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.core.presentation.util.DateHelper
import java.util.Formatter
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private val ThumbDefaultColor = Color.White

private val TrackDefaultHeight = 4.dp

private val ThumbDefaultSize = 10.dp

/**
 * Leaves 16.dp around the default thumb, so the bar is 10.dp + 16.dp = 26.dp tall.
 */
private val TimeBarHeight = ThumbDefaultSize + 16.dp

private val TrackDefaultActiveColor = Color.White

/**
 * The 0x80 alpha byte draws the unfilled track as half-transparent white.
 */
private val TrackDefaultInactiveColor = Color(0x80FFFFFF)

@Composable
fun VideoPlayerTimeBar(
    duration: Duration,
    currentPositionMs: Long,
    onDragStop: (Long) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    thumbSize: Dp = ThumbDefaultSize,
    thumbColor: Color = ThumbDefaultColor,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The state is rebuilt only when duration or layout direction changes, so onDragStop and the
    // initial position are captured at that moment; a new onDragStop lambda passed later reaches
    // the state only after one of those keys changes.
    val state = remember(
        duration, isRtl
    ) {
        VideoPlayerTimeBarState(
            initialPositionMs = currentPositionMs,
            durationMs = duration.inWholeMilliseconds,
            isRtl = isRtl,
            onDragStop = onDragStop
        )
    }

    // Update in place in case recompositions occur but state is retained
    state.currentPositionMs = currentPositionMs

    Column(
        modifier = modifier
    ) {
        // Keyed on state and thumbSize because the lambda closes over both.
        val measurePolicy = remember(state, thumbSize) {
            MeasurePolicy { measurables, constraints ->
                val thumbSizePx = thumbSize.roundToPx()
                // first throws if no child carries the id, so both Thumb and Track must stay in
                // the Layout content below.
                val thumbPlaceable = measurables
                    .first { it.layoutId == VideoPlayerTimeBarComponents.Thumb }
                    .measure(Constraints.fixed(thumbSizePx, thumbSizePx))

                // Dropping minHeight lets the track keep its own height instead of being stretched
                // to the fixed bar height.
                val trackPlaceable = measurables
                    .first { it.layoutId == VideoPlayerTimeBarComponents.Track }
                    .measure(constraints = constraints.copy(minHeight = 0))
                val sliderWidth = trackPlaceable.width
                // Normally equals the fixed TimeBarHeight, unless a larger thumb or track needs
                // more.
                val sliderHeight =
                    constraints.maxHeight.coerceAtLeast(
                        maxOf(trackPlaceable.height, thumbPlaceable.height)
                    )

                // Runs on every measure pass, so the state knows the current widths before drag
                // deltas are turned into progress.
                state.updateDimensions(
                    newThumbWidth = thumbPlaceable.width.toFloat(),
                    newTotalWidth = sliderWidth.toFloat(),
                )

                // Centres the thumb on the end of the fill, e.g. width 1000px, progress 0.25 and a
                // 30px thumb give 250 - 15 = 235. At progress 0 the offset is negative, so half
                // the thumb hangs past the start edge.
                val thumbOffsetX =
                    ((sliderWidth) * state.progress - thumbSizePx / 2f).roundToInt()
                val thumbOffsetY = (sliderHeight - thumbPlaceable.height) / 2
                val trackOffsetY = (sliderHeight - trackPlaceable.height) / 2
                layout(sliderWidth, sliderHeight) {
                    // placeRelative mirrors x in right-to-left layouts, so the thumb moves from
                    // the right edge, like the track fill.
                    trackPlaceable.placeRelative(x = 0, y = trackOffsetY)
                    thumbPlaceable.placeRelative(x = thumbOffsetX, y = thumbOffsetY)
                }
            }
        }

        Layout(
            content = {
                Thumb(
                    color = thumbColor,
                    thumbSize = thumbSize,
                    interactionSource = interactionSource,
                    modifier = Modifier.layoutId(VideoPlayerTimeBarComponents.Thumb)
                )
                Track(
                    state = state,
                    activeColor = TrackDefaultActiveColor,
                    inactiveColor = TrackDefaultInactiveColor,
                    modifier = Modifier.layoutId(VideoPlayerTimeBarComponents.Track)
                )
            },
            modifier = Modifier
                .height(TimeBarHeight)
                .focusable(enabled, interactionSource)
                .pointerInput(state, interactionSource) {
                    // A tap dispatches a zero delta and then runs gestureEndAction, the same call
                    // that ends a drag, so a tap finishes the same way as a drag.
                    detectTapGestures(
                        onPress = { state.onPress(it) },
                        onTap = {
                            state.dispatchRawDelta(0f)
                            state.gestureEndAction()
                        }
                    )
                }
                .draggable(
                    orientation = Orientation.Horizontal,
                    enabled = enabled,
                    interactionSource = interactionSource,
                    startDragImmediately = state.isDragging,
                    onDragStopped = { state.gestureEndAction() },
                    state = state,
                    reverseDirection = state.isRtl,
                ),
            measurePolicy = measurePolicy,
        )

        // Shows the position held in the state rather than the parameter, so it reflects whatever
        // the state currently holds.
        VideoPlayerPositionAndDuration(
            currentPositionMs = state.currentPositionMs,
            duration = duration,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
private fun VideoPlayerPositionAndDuration(
    duration: Duration,
    currentPositionMs: Long,
    modifier: Modifier = Modifier,
) {
    // One builder and Formatter are kept across recompositions and shared by both formatting calls
    // below.
    val formatBuilder = remember { StringBuilder() }
    val formatter = remember {
        Formatter(formatBuilder)
    }
    // Formatting reruns only when the duration or the position value changes.
    val formattedDuration = remember(duration, formatBuilder, formatter) {
        DateHelper.formatDuration(formatter, formatBuilder, duration)
    }
    val formattedCurrentPosition = remember(currentPositionMs, formatBuilder, formatter) {
        DateHelper.formatDuration(formatter, formatBuilder, currentPositionMs.toDuration(DurationUnit.MILLISECONDS))
    }
    CompositionLocalProvider(
        LocalTextStyle provides MaterialTheme.typography.bodyMedium
    ) {
        // SpaceBetween puts the position at the start edge and the duration at the end edge.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = formattedCurrentPosition,
            )
            Text(
                text = formattedDuration,
            )
        }
    }
}

@Composable
private fun Track(
    state: VideoPlayerTimeBarState,
    activeColor: Color,
    inactiveColor: Color,
    modifier: Modifier = Modifier,
    height: Dp = TrackDefaultHeight,
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
    ) {
        val isRtl = layoutDirection == LayoutDirection.Rtl
        val strokeWidth = height.toPx()
        val strokeRadius = strokeWidth / 2f
        // The ends are inset by the stroke radius so the round caps stay inside the canvas, e.g.
        // an 8px stroke on a 200px width runs from x = 4 to x = 196.
        val activeTrackStart = Offset(strokeRadius, center.y)
        val activeTrackEnd = Offset(size.width - strokeRadius, center.y)
        // Swapping the ends in RTL makes the fill grow from the right.
        val startOffset = if (isRtl) activeTrackEnd else activeTrackStart
        val endOffset = if (isRtl) activeTrackStart else activeTrackEnd
        val activeTrackStartOffset = Offset(
            x = startOffset.x,
            y = startOffset.y
        )
        // Interpolates from start toward end: with ends at 4 and 196, progress 0.5 gives 4 + 192 *
        // 0.5 = 100. In RTL, end is left of start, so x falls as progress rises.
        val activeTrackEndOffset = Offset(
            x = startOffset.x + (endOffset.x - startOffset.x) * state.progress,
            y = center.y
        )
        // The full inactive line is drawn first so the active segment paints over it.
        drawLine(
            color = inactiveColor,
            start = startOffset,
            end = endOffset,
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )
        drawLine(
            color = activeColor,
            start = activeTrackStartOffset,
            end = activeTrackEndOffset,
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )
    }
}

@Composable
private fun Thumb(
    color: Color,
    thumbSize: Dp,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
) {
    // Ripple and hover use the bar's interaction source, so a press, focus or drag anywhere on the
    // bar shows on the thumb. The ripple is unbounded with a radius of thumbSize, so it spreads
    // beyond the thumb.
    Box(
        modifier = modifier
            .size(thumbSize)
            .indication(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = false, radius = thumbSize)
            )
            .hoverable(interactionSource = interactionSource)
            .background(color = color, shape = CircleShape)
    )
}

/**
 * Maps pos to its share of start..end, clamped to 0..1. For example, start 0, end 200 and pos 50
 * give 0.25, pos 300 gives 1. A zero-length range returns 0 instead of dividing by zero.
 */
internal fun calcFraction(start: Float, end: Float, pos: Float) =
    (if (end - start == 0f) 0f else (pos - start) / (end - start)).coerceIn(0f, 1f)

@Preview
@Composable
private fun VideoPlayerTimeBarPreview() {
    // Preview of a one-hour video at 35 ms, so the fill and thumb sit at the very start.
    PreviewTordeRoTheme {
        VideoPlayerTimeBar(
            duration = 1.hours,
            currentPositionMs = 35,
            onDragStop = {}
        )
    }
}
