/*
 * Holds the time bar's position in milliseconds and turns horizontal drag pixels into a position,
 * serving as Compose's DraggableState. While a drag runs, outside position updates are ignored, so
 * playback ticks can't move the thumb. gestureEndAction reports the final position to onDragStop
 * once dragging has stopped.
 */
package com.tordero.android.videoplayer.ui

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.lerp
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.coroutineScope

internal class VideoPlayerTimeBarState(
    initialPositionMs: Long,
    val durationMs: Long,
    val isRtl: Boolean,
    val onDragStop: (Long) -> Unit,
) : DraggableState {
    private var currentPositionMsState by mutableLongStateOf(initialPositionMs)

    var currentPositionMs: Long
        get() = currentPositionMsState
        set(newVal) {
            // Values are dropped during drags and otherwise clamped, so 150000 becomes 120000 when
            // durationMs is 120000.
            if (!isDragging) {
                currentPositionMsState = newVal.coerceIn(0, durationMs)
            }
        }

    private var thumbWidth: Float by mutableFloatStateOf(0f)
    var totalWidth: Float by mutableFloatStateOf(0f)
        private set

    /**
     * A zero duration gives 0; otherwise 30000 of 120000 gives 0.25.
     */
    val progress: Float
        get() = if (durationMs > 0) (currentPositionMs.toDouble() / durationMs).toFloat() else 0f


    private val scrollMutex = MutatorMutex()

    private val dragScope: DragScope = object : DragScope {
        override fun dragBy(pixels: Float) = dispatchRawDelta(pixels)
    }

    var isDragging: Boolean by mutableStateOf(false)
        private set

    private var rawOffset by mutableFloatStateOf(0f)
    private var pressOffset by mutableFloatStateOf(0f)

    override suspend fun drag(
        dragPriority: MutatePriority,
        block: suspend DragScope.() -> Unit
    ): Unit = coroutineScope {
        // Set before the mutex is taken and cleared in finally, so cancellation or failure never
        // leaves the setter blocked.
        isDragging = true
        try {
            scrollMutex.mutateWith(dragScope, dragPriority, block)
        } finally {
            isDragging = false
        }
    }

    override fun dispatchRawDelta(delta: Float) {
        val maxPx = max(totalWidth, 0f)
        val minPx = min(0f, maxPx)
        // A pending press offset is added once, which jumps the drag to the pressed point, and is
        // then cleared.
        rawOffset = rawOffset + delta + pressOffset
        pressOffset = 0f
        val newPositionMs = scaleToDurationRange(minPx, maxPx, rawOffset)
        if (newPositionMs != currentPositionMsState) {
            // Written to the backing state directly, which bypasses the setter that ignores values
            // during drags.
            currentPositionMsState = newPositionMs
        }
    }

    fun updateDimensions(newThumbWidth: Float, newTotalWidth: Float) {
        thumbWidth = newThumbWidth
        totalWidth = newTotalWidth
    }

    // Stores the press position relative to the current drag offset, mirrored for RTL layouts.
    fun onPress(pos: Offset) {
        // With rawOffset 100 and a press at x 250, pressOffset is 150, so a following 5 px delta
        // sets rawOffset to 255. In RTL with a width of 400, x 100 counts as 300.
        pressOffset = if (isRtl) (totalWidth - pos.x) - rawOffset else pos.x - rawOffset
    }

    private fun scaleToDurationRange(minPx: Float, maxPx: Float, position: Float): Long =
        lerp(0L, durationMs, calcFraction(minPx, maxPx, position))


    val gestureEndAction: () -> Unit = {
        if (!isDragging) {
            onDragStop(currentPositionMs)
        }
    }
}
