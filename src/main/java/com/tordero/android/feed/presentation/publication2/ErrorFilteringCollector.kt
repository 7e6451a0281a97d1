/*
 * Wraps a downstream collector of publication action events and checks each emitted value with
 * isError before forwarding it.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.domain.util.Events

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events that are not errors.
internal class ErrorFilteringCollector(
    private val collector: FlowCollector<Events.PublicationActionEvent.Data>
) : FlowCollector<Events.PublicationActionEvent.Data> {
    override suspend fun emit(value: Events.PublicationActionEvent.Data) {
        // An error event is dropped without any signal, so the downstream never learns that it
        // occurred.
        if (!value.isError()) {
            collector.emit(value)
        }
    }
}
