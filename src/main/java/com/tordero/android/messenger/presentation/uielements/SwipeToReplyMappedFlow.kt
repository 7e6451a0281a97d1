package com.tordero.android.messenger.presentation.uielements

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream values of the swipe-to-reply container into a Boolean flow.
internal class SwipeToReplyMappedFlow(
    private val unsafeTransform: Flow<Any?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect re-collects upstream, and the wrapper is the only path values take to the
        // collector.
        unsafeTransform.collect(SwipeToReplyMappedCollector(collector))
    }
}
