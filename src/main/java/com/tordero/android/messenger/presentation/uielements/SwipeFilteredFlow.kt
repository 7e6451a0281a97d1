/*
 * Wraps a Boolean flow so that each collection sees only the true values emitted while the drag
 * state targets true.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.gestures.AnchoredDraggableState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwipeFilteredFlow(
    private val flow: Flow<Boolean>,
    private val draggableState: AnchoredDraggableState<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The target value is checked at each emission, not once when collection starts.
        flow.collect(
            collector = SwipeFilterCollector(
                collector = collector,
                draggableState = draggableState
            )
        )
    }
}
