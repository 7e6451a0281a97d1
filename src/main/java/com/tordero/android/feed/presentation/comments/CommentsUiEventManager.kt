/*
 * Queues comment-screen UI events first-in, first-out and publishes only the oldest unhandled one
 * through a StateFlow. The collector must call markEventAsHandled after acting on an event to
 * reveal the next one.
 */
package com.tordero.android.feed.presentation.comments

import kotlin.collections.ArrayDeque
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CommentsUiEventManager {

    /**
     * Serializes queue changes so the buffer and the published head stay in step.
     */
    private val mutex = Mutex()
    private val eventsBuffer: ArrayDeque<CommentsUiEvent> = ArrayDeque<CommentsUiEvent>()

    private val _currentEvent = MutableStateFlow<CommentsUiEvent?>(null)
    val currentEvent: StateFlow<CommentsUiEvent?> = _currentEvent.asStateFlow() // Expose as StateFlow of the head or null

    suspend fun emitEvent(event: CommentsUiEvent) {
        mutex.withLock {
            eventsBuffer.addLast(event)
            updateCurrentEvent()
        }
    }

    suspend fun markEventAsHandled() {
        mutex.withLock {
            // On an empty queue this does nothing, and currentEvent stays null.
            eventsBuffer.removeFirstOrNull()
            updateCurrentEvent()
        }
    }

    private fun updateCurrentEvent() {
        _currentEvent.value = eventsBuffer.firstOrNull()
    }
}
