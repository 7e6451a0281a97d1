package com.tordero.android.core.data.util

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps a Room invalidation observer so it is added to a database's tracker at most once, however
 * many threads call registerIfNecessary, and forwards every invalidation to a no-argument
 * callback.
 */
class ThreadSafeDbInvalidationObserver(
    tables: Array<String>,
    val onInvalidated: () -> Unit
) : InvalidationTracker.Observer(tables) {

    private val registered = AtomicBoolean(false)

    override fun onInvalidated(tables: Set<String>) {
        // The changed table names are dropped; with no arguments this resolves to the
        // onInvalidated property, not this override.
        onInvalidated()
    }

    fun registerIfNecessary(db: RoomDatabase) {
        // compareAndSet lets only the first caller add the observer; the flag is never reset, so
        // later calls do nothing.
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.addObserver(this)
        }
    }
}
