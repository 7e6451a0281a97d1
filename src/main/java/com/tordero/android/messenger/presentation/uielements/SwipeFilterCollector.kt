/*
 * Forwards a value downstream only when it is true and the drag state's target value is also true;
 * values must be Booleans, since emit casts them.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.gestures.AnchoredDraggableState

import kotlinx.coroutines.flow.FlowCollector

class SwipeFilterCollector<TValue>(
    private val collector: FlowCollector<TValue>,
    private val draggableState: AnchoredDraggableState<Boolean>
) : FlowCollector<TValue> {
    override suspend fun emit(value: TValue) {
        if (value as Boolean && draggableState.targetValue) {
            collector.emit(value = value)
        }
    }
}
