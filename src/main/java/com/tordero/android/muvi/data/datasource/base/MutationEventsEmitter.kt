/*
 * Contract for publishing item changes: emitMutationEvent sends an Update or Remove to collectors
 * of the mutationEvents shared flow.
 */
package com.tordero.android.muvi.data.datasource.base

import kotlinx.coroutines.flow.SharedFlow

public interface MutationEventsEmitter<T : Any> {

    public val mutationEvents: SharedFlow<Mutation<T>>

    public suspend fun emitMutationEvent(mutation: Mutation<T>)

    public sealed interface Mutation<T : Any> {

        public data class Update<T : Any>(val item: T) : Mutation<T>

        public data class Remove<T : Any>(val item: T) : Mutation<T>
    }
}
