/*
 * Wraps an upstream flow of publication action events so that each collection runs the upstream
 * through ErrorFilteringCollector, and error events never reach the downstream collector.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.domain.util.Events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal fun ErrorFilteredFlow(
    upstream: Flow<Events.PublicationActionEvent.Data>
): Flow<Events.PublicationActionEvent.Data> {
    return object : Flow<Events.PublicationActionEvent.Data> {
        override suspend fun collect(collector: FlowCollector<Events.PublicationActionEvent.Data>) {
            // Nothing is filtered until collect is called, and each call starts its own upstream
            // collection.
            upstream.collect(ErrorFilteringCollector(collector))
        }
    }
}
