/*
 * Exposes the draggable state's progress as a no-argument function that reads the current value on
 * every call.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState

@OptIn(ExperimentalFoundationApi::class)
class SwipeProgress(
    private val draggableState: AnchoredDraggableState<Boolean>
) : Function0<Float> {
    override fun invoke() = draggableState.progress
}
