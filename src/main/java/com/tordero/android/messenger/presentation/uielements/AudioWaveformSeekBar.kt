/*
 * Draws an audio waveform as a row of vertical rounded bars on a Compose canvas and lets the user
 * drag horizontally to pick a playback position. The composable works out how many bars fit the
 * width, averages the waveform down to that count with getAudioWaveformBars, and colours each bar
 * by whether its centre lies left of the current progress. While a drag runs,
 * WaveformSeekBarDraggableState adds pixel deltas to a running offset and sets isDragging, so
 * drawing follows the finger instead of the progress argument. The caller receives the chosen
 * fraction only when the drag stops.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.random.Random
import kotlin.random.nextInt

@Composable
fun AudioWaveformSeekBar(
  waveform: List<Float>?,
  progress: Float,
  onDragStopped: (targetProgress: Float) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  activeBarColor: Color = Color.White,
  inactiveBarColor: Color = Color.DarkGray,
  barWidth: Dp = 2.dp,
  barMinHeight: Dp = 2.dp,
  barSpacing: Dp = 2.dp,
  waveformStart: WaveformStart = WaveformStart.Bottom,
) {
  BoxWithConstraints(
    modifier = modifier,
  ) {
    val widthPx = constraints.maxWidth
    val density = LocalDensity.current
    val barWidthPx = with(density) { barWidth.toPx() }
    val barSpacingPx = with(density) { barSpacing.toPx() }
    val barMinHeightPx = with(density) { barMinHeight.toPx() }

    // rawOffset holds the finger's x in pixels: it is set to the press point when a drag starts,
    // then each delta is added. dragProgress is that x as a fraction of the width, clamped to
    // 0..1.
    val rawOffset = remember { mutableFloatStateOf(0f) }
    val dragProgress = remember { mutableFloatStateOf(0f) }

    val state = remember {
      WaveformSeekBarDraggableState(
        onDelta = { dragAmount ->
          rawOffset.floatValue += dragAmount
          dragProgress.floatValue = (rawOffset.floatValue / widthPx).coerceIn(0f, 1f)
        }
      )
    }

    // Example: widthPx 300 with 2 px bars and 2 px spacing gives (298 / 4 + 1) = 75.5, truncated
    // to 75 bars. The last bar's centre is at 1 + 74 * 4 = 297.
    val bars = remember(waveform, widthPx, barWidthPx, barSpacingPx) {
      // Number of bars that fit into the available width
      val amplitudesCount = ((widthPx - barWidthPx) / (barWidthPx + barSpacingPx) + 1).toInt()
      getAudioWaveformBars(
        amplitudes = waveform,
        amplitudesCount = amplitudesCount,
      )
    }

    Canvas(
      modifier = Modifier
        .fillMaxSize()
        .draggable(
          state = state,
          orientation = Orientation.Horizontal,
          enabled = enabled,
          startDragImmediately = state.isDragging,
          onDragStarted = { rawOffset.floatValue = it.x },
          onDragStopped = { onDragStopped(dragProgress.floatValue) },
        )
    ) {
      // startX is a bar's centre line. The first centre sits half a bar width from the left edge
      // so the stroke stays inside the canvas.
      var startX = barWidthPx / 2
      bars.forEach { amplitudeValue ->
        val isActivePart = widthPx * (if (state.isDragging) dragProgress.floatValue else progress) > startX
        val barColor = if (isActivePart) activeBarColor else inactiveBarColor
        val barHeight = (size.height * amplitudeValue).coerceAtLeast(barMinHeightPx)
        // A round cap extends half a bar width past each end. The line is therefore inset by that
        // amount and shortened by one bar width, so the drawn bar spans barHeight.
        val startY = when (waveformStart) {
          WaveformStart.Top -> barWidthPx / 2
          WaveformStart.Center -> (size.height - barHeight + barWidthPx) / 2
          WaveformStart.Bottom -> size.height - barWidthPx / 2
        }
        val endY = when (waveformStart) {
          WaveformStart.Bottom -> startY - barHeight + barWidthPx
          else -> startY + barHeight - barWidthPx
        }
        drawLine(
          color = barColor,
          start = Offset(startX, startY),
          end = Offset(startX, endY),
          strokeWidth = barWidthPx,
          cap = StrokeCap.Round,
        )
        startX += barWidthPx + barSpacingPx
      }
    }
  }
}

private class WaveformSeekBarDraggableState(
  private val onDelta: (Float) -> Unit
) : DraggableState, DragScope {
  /**
   * MutatorMutex runs one drag block at a time. A new drag with equal or higher priority cancels
   * the running one.
   */
  private val dragMutex = MutatorMutex()

  override suspend fun drag(
    dragPriority: MutatePriority,
    block: suspend DragScope.() -> Unit
  ) {
    // The flag switches drawing to the drag position until the drag block ends.
    isDragging = true
    try {
      dragMutex.mutateWith(this, dragPriority, block)
    } finally {
      // The finally block resets the flag even when the block is cancelled, so drawing returns to
      // the progress argument.
      isDragging = false
    }
  }

  override fun dragBy(pixels: Float) {
    onDelta(pixels)
  }

  override fun dispatchRawDelta(delta: Float) {
    onDelta(delta)
  }

  /**
   * This is snapshot state, so the Canvas redraws when a drag begins or ends.
   */
  var isDragging by mutableStateOf(false)
}

private fun getAudioWaveformBars(
  amplitudes: List<Float>?,
  amplitudesCount: Int
): List<Float> {
  // A count of zero yields an empty list. A null or empty waveform yields count flat bars, which
  // are drawn at the minimum height.
  if (amplitudesCount <= 0 || amplitudes.isNullOrEmpty()) {
    return List(amplitudesCount) { 0f }
  }
  // When there are fewer samples than bars, they are returned as they are, without clamping, and
  // fill only the left part of the bar.
  if (amplitudes.size <= amplitudesCount) {
    return amplitudes
  }
  var index = 0
  // Example: 100 samples into 75 bars gives subSize 1. The first 74 bars take one sample each, and
  // the last bar averages the remaining 26.
  val subSize = amplitudes.size / amplitudesCount
  return (1..amplitudesCount).map {
    val itemsCount = if (it == amplitudesCount) amplitudes.size - index else subSize
    var amplitudeAverage = 0f
    (1..itemsCount).forEach { _ ->
      amplitudeAverage += amplitudes[index++]
    }
    amplitudeAverage /= itemsCount
    amplitudeAverage.coerceIn(0f, 1f)
  }
}

@Composable
private fun AudioWaveformSeekBarPreview() {
  val progress = remember { mutableFloatStateOf(0f) }
  val waveform = remember { mutableStateOf(randomWaveform()) }
  LaunchedEffect(Unit) {
    launch {
      delay(250)
      while (true) {
        // Steps 0.01 every 250 ms and wraps back to 0 after 0.99.
        progress.floatValue = (progress.floatValue + 0.01f) % 1f
        delay(250)
      }
    }
  }
  PreviewTordeRoTheme {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      WaveformStart.entries.forEach { waveformStart ->
        AudioWaveformSeekBar(
          waveform = waveform.value,
          progress = progress.floatValue,
          onDragStopped = { progress.floatValue = it },
          modifier = Modifier
            .height(50.dp)
            .fillMaxWidth(0.75f)
            .background(Color.Black),
          waveformStart = waveformStart,
        )
      }
      // With a null waveform, this bar shows only minimum-height bars.
      AudioWaveformSeekBar(
        waveform = null,
        progress = progress.floatValue,
        onDragStopped = { progress.floatValue = it },
        modifier = Modifier
          .height(25.dp)
          .fillMaxWidth(0.75f)
          .background(Color.Black),
        waveformStart = WaveformStart.Center,
      )
      Button(
        onClick = { waveform.value = randomWaveform() },
        content = {
          Text("Refresh")
        },
      )
    }
  }
}

/**
 * Each sample lies in 0..1 in steps of 0.01.
 */
private fun randomWaveform(): List<Float> =
  (1..100).map { Random.nextInt(0..100) / 100f }
