/*
 * A per-instance channel that gives each observer tag its own replay-one MutableSharedFlow,
 * created lazily by flow(). emit and tryEmit push a value to one tag, to all tags, or to all but
 * excluded tags. A flow is dropped when its collection completes. Two instances are equal when
 * their identifier hashes and identifier types match, and the random default identifier keeps
 * unrelated instances apart.
 */
package com.tordero.android.core.domain.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onCompletion

abstract class ResultEvent<T>(
    override val identifier: Any = Math.random(),
    override val identifierType: Identification.Type = ResultIdentifier
) : Identification {

    private object ResultIdentifier : Identification.Type

    private val flows = hashMapOf<Any, MutableSharedFlow<T>>()

    fun flow(tagObserver: Any): Flow<T> {
        // Repeated calls with the same tag share one flow. With a replay of 1, a late collector
        // still gets the latest value.
        val flow = flows[tagObserver] ?: MutableSharedFlow<T>(1).also {
            flows[tagObserver] = it
        }
        // Removal runs when any collector of this tag completes or is cancelled, and later emits
        // then skip the tag.
        return flow.asSharedFlow().onCompletion { flows.remove(tagObserver) }
    }

    open suspend fun emit(value: T) {
        flows.keys.toList().forEach { tagObserver -> emit(tagObserver, value) }
    }

    open suspend fun emit(targetTagObserver: Any?, value: T) {
        // A null target falls back to broadcasting to every tag.
        targetTagObserver ?: return emit(value)
        flows[targetTagObserver]?.emit(value)
    }

    open suspend fun emit(excludeTagObservers: Set<Any>, value: T) {
        flows.keys.toList().filter { it !in excludeTagObservers }.forEach { tagObserver ->
            emit(tagObserver, value)
        }
    }

    /**
     * map runs before any, so every tag is tried. The result is true if at least one flow accepted
     * the value.
     */
    open fun tryEmit(value: T) = flows.keys.toList().map { tagObserver -> tryEmit(tagObserver, value) }.any { it }

    open fun tryEmit(targetTagObserver: Any?, value: T): Boolean {
        targetTagObserver ?: return tryEmit(value)
        return flows[targetTagObserver]?.tryEmit(value) == true
    }

    open fun tryEmit(excludeTagObservers: Set<Any>, value: T): Boolean {
        return flows.keys.toList().filter { it !in excludeTagObservers }
            .map { tagObserver ->
                tryEmit(tagObserver, value)
            }.any { it }
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ResultEvent<*>) return false
        return hashCode() == other.hashCode() && identifierType == other.identifierType
    }
}
