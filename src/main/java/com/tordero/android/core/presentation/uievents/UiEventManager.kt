/*
 * Holds UI events in a first-in, first-out queue so they are shown one at a time. emitEvent
 * appends an event and markEventAsHandled drops the oldest one. Both run under one mutex, so the
 * buffer and the flow stay in step.
 */
package com.tordero.android.core.presentation.uievents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UiEventManager<Event> {

    private val mutex = Mutex()

    private val eventsBuffer = ArrayDeque<Event>()
    private val _currentEvent = MutableStateFlow<Event?>(null)
    val currentEvent: StateFlow<Event?> = _currentEvent.asStateFlow()

    suspend fun emitEvent(event: Event) = mutex.withLock {
        eventsBuffer.addLast(event)
        updateCurrentEvent()
    }

    suspend fun markEventAsHandled() = mutex.withLock {
        eventsBuffer.removeFirstOrNull()
        updateCurrentEvent()
    }

    private fun updateCurrentEvent() {
        // Publishes the head of the queue, or null when the queue is empty. A null value means no
        // event is pending.
        _currentEvent.value = eventsBuffer.firstOrNull()
    }
}
