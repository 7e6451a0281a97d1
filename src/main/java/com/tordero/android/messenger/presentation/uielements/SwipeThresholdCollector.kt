/*
 * Emits whether each numeric value reaches 0.8, so 0.79 gives false and 0.8 gives true; values
 * that are not Numbers fail the cast.
 */
package com.tordero.android.messenger.presentation.uielements

import kotlinx.coroutines.flow.FlowCollector

class SwipeThresholdCollector<TValue>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<TValue> {
    override suspend fun emit(value: TValue) {
        val convertedValue = (value as Number).toFloat()
        collector.emit(
            value = convertedValue >= 0.8F
        )
    }
}
