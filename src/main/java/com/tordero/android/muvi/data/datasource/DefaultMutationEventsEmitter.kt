/*
 * Wraps a MutableSharedFlow so callers publish mutation events through a suspending emit, while
 * subscribers get only a read-only SharedFlow view of it.
 */
package com.tordero.android.muvi.data.datasource

import com.tordero.android.muvi.data.datasource.base.MutationEventsEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DefaultMutationEventsEmitter<T : Any> : MutationEventsEmitter<T> {
    /**
     * The default constructor gives no replay and no extra buffer, so emit suspends until current
     * subscribers take the event, and an event emitted with no subscribers is lost.
     */
    private val _mutationEvents = MutableSharedFlow<MutationEventsEmitter.Mutation<T>>()
    override val mutationEvents: SharedFlow<MutationEventsEmitter.Mutation<T>> = _mutationEvents.asSharedFlow()

    override suspend fun emitMutationEvent(mutation: MutationEventsEmitter.Mutation<T>) {
        _mutationEvents.emit(mutation)
    }
}
