/*
 * A process-wide registry that maps an (observer id, event name) pair to a callback. Listeners
 * register with setEventListener. sendEvent then calls either the one callback for a given
 * observer or every callback filed under the event name. removeEventListeners drops one or all of
 * an observer's entries. Overloads that take Event pass its name to the String versions, so both
 * forms share one key space in a single HashMap.
 */
package com.tordero.android.core.domain.util

import timber.log.Timber

@Deprecated("Use ResultEvent and its objects from Events")
object ResultBus {
    /**
     * Holds at most one listener per pair, so registering the same observer and event again
     * replaces the earlier callback.
     */
    private val events = hashMapOf<Pair<Int, String>, (Any) -> Unit>()

    enum class Event {
        CONFIRM_CODE,
        PICK_OPTIONS,
        PICK_COUNTRY,

        BLOCK_USER,
        FOLLOW_USER,

        SELECT_USERS,

        CONFIRM_POSITIVE,
        CONFIRM_NEGATIVE,
        CONFIRM_DISMISS,

        UPDATE_FAVORITE_PUBLICATION,
        UPDATE_REACTION_PUBLICATION,
        UPDATE_SHORT_VIDEO,

        SHOW_BOTTOM_NAVIGATION,
        HIDE_BOTTOM_NAVIGATION,

        PUBLICATION_CREATED,
        PUBLICATION_UNCREATED,

        UMMA_SHORTS_CREATED,
        UMMA_SHORTS_UNCREATED
    }

    fun <T> setEventListener(idObserver: Int, idEvent: Event, listener: (result: T) -> Unit) {
        setEventListener(idObserver, idEvent.name, listener)
    }

    fun <T> setEventListener(idObserver: Int, idEvent: String, listener: (result: T) -> Unit) {
        // The payload type is not checked when sending, so the generic T is only as reliable as
        // what senders pass.
        events[idObserver to idEvent] = listener as (Any) -> Unit
        Timber.d("Set event listener for entity $idObserver with EventId $idEvent")
    }

    fun sendEvent(idEvent: Event, data: Any = Unit) = sendEvent(idEvent.name, data)
    /**
     * Passing a null observer makes the send a broadcast to every listener of that event.
     */
    fun sendEvent(idEvent: String, data: Any = Unit) = sendEvent(null, idEvent, data)

    fun sendEvent(idObserver: Int, idEvent: Event, data: Any = Unit) =
        sendEvent(idObserver, idEvent.name, data)

    fun sendEvent(idObserver: Int?, idEvent: Event, result: Any = Unit) =
        sendEvent(idObserver, idEvent.name, result)

    fun sendEvent(idObserver: Int?, idEvent: String, result: Any = Unit) {
        if (idObserver != null) {
            // If the pair is unknown, no callback runs, but the log line is still written.
            events[idObserver to idEvent]?.invoke(result)
            Timber.d("Sent result to entity $idObserver with EventId $idEvent")
        } else {
            // This walks a snapshot of the keys so that callbacks may change the map. For example,
            // with keys (1,"X"), (2,"X") and (3,"Y"), sending "X" calls the first two.
            events.keys.toList().forEach { (idOtherEntity, eventOtherId) ->
                if (eventOtherId == idEvent) {
                    events[idOtherEntity to eventOtherId]?.invoke(result)
                    Timber.d("Sent result with EventId $idEvent")
                }
            }
        }
    }

    fun removeEventListeners(idObserver: Int) {
        removeEventListeners(idObserver, null)
    }

    fun removeEventListeners(idObserver: Int, idEvent: Event) {
        removeEventListeners(idObserver, idEvent.name)
    }

    /**
     * A null idEvent removes every entry of the observer; otherwise only the matching pair is
     * removed.
     */
    fun removeEventListeners(idObserver: Int, idEvent: String?) {
        events.keys.toList().forEach { (idOtherEntity, eventOtherId) ->
            var isOffCurrentListener = true
            val equalsCurrentEntity = idOtherEntity == idObserver
            // When idEvent is null, isOffCurrentListener stays true, so the observer id alone
            // decides.
            eventId@ idEvent?.let { notNullEventOtherId ->
                isOffCurrentListener = eventOtherId == notNullEventOtherId
            }
            if (equalsCurrentEntity && isOffCurrentListener) {
                // Removing entries inside the loop works because the loop runs over a copied key
                // list.
                events.remove(idOtherEntity to eventOtherId)
                Timber.d("Removed event listener for entity $idObserver with EventId $idEvent")
            }
        }
    }
}
