/*
 * Drives a hold-to-record mic button. start asks the host whether recording began, drag updates
 * move the button and can lock or cancel the recording, and cancel, stop and send each end it
 * through onStop. Observable Compose state exposes the recording, lock and gesture-blocking flags,
 * while one shared Animatable holds the button offset. reset animates the button home in a
 * coroutine before it releases gestures.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class ChatVoiceRecorderMicButtonState(
    private val onStart: () -> Boolean,
    private val onStop: (cancel: Boolean, send: Boolean) -> Unit,
    private val onLocked: () -> Unit,
    private val dragThresholdX: Float,
    private val dragThresholdY: Float,
    private val coroutineScope: CoroutineScope,
) {
    private var dragOffset = Offset.Zero
    private val buttonOffsetAnimation = Animatable(Offset.Zero, Offset.VectorConverter)
    var isRecording by mutableStateOf(false)
        private set
    var isLocked by mutableStateOf(false)
        private set
    var isUiLocked by mutableStateOf(false)
        private set
    var blockGestures by mutableStateOf(false)
        private set
    val buttonOffset: Offset get() = buttonOffsetAnimation.value

    fun start() {
        isLocked = false
        isUiLocked = false
        // Recording is whatever onStart returns, so a false result leaves the button idle.
        isRecording = onStart()
    }

    fun cancel() {
        reset()
        isRecording = false
        // The onStop flags tell the endings apart: cancel passes (true, false), stop passes
        // (false, false) and send passes (false, true).
        onStop(true, false)
    }

    fun stop() {
        reset()
        isRecording = false
        onStop(false, false)
    }

    fun send() {
        reset()
        isRecording = false
        onStop(false, true)
    }

    private fun lock() {
        isLocked = true
        isUiLocked = true
        // The lock survives this reset, and gestures stay blocked once the button is back at zero.
        reset(resetLock = false, enableGestures = false)
        onLocked()
    }

    private fun reset(enableGestures: Boolean = true, resetLock: Boolean = true) {
        // A reset while the button is still animating back takes over that animation, which
        // cancels the earlier reset's coroutine, so only the latest lock and gesture changes apply.
        // Gestures stay blocked until the button is back at zero; a lock keeps them blocked
        // afterwards.
        blockGestures = true
        coroutineScope.launch {
            dragOffset = Offset.Zero
            buttonOffsetAnimation.animateTo(Offset.Zero)
            blockGestures = !enableGestures
            if (resetLock) {
                isLocked = false

                // The UI leaves the locked look only after a short delay
                delay(350)
                isUiLocked = false
            }
        }
    }

    fun updateDrag(dragAmount: Offset) {
        // Each axis is clamped at zero, so only leftward and upward drag builds up. For example,
        // (-10, 0) plus (15, -5) gives (0, -5).
        val newDrag = Offset(
            (dragOffset.x + dragAmount.x).coerceAtMost(0f),
            (dragOffset.y + dragAmount.y).coerceAtMost(0f),
        )

        val micOffset = calculateMicButtonOffset(newDrag, dragThresholdX, dragThresholdY)

        when {
            // The vertical check runs first, so a drag past both thresholds locks instead of
            // cancelling.
            abs(micOffset.y) > dragThresholdY -> lock()
            abs(micOffset.x) > dragThresholdX -> cancel()
            else -> coroutineScope.launch {
                // The offset is stored only here; lock and cancel clear it through reset.
                dragOffset = newDrag
                buttonOffsetAnimation.snapTo(micOffset)
            }
        }
    }

}
