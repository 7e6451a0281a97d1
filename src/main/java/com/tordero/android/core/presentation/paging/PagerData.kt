package com.tordero.android.core.presentation.paging

import java.util.concurrent.atomic.AtomicBoolean

import org.apache.commons.collections4.map.ListOrderedMap

/**
 * Utilities to pack page data.
 *
 * @param ValueKey The type of the value key.
 * @param Value The type of the value.
 */

class PagerData<ValueKey : Any, Value : Any> {

    /**
     * Guards every read and write of dataMap; reset swaps the map reference under this same lock.
     */
    private val lock = Any()
    private var dataMap = ListOrderedMap<ValueKey, Value>()

    /**
     * Returns true if the data is empty.
     *
     * @return true if the data is empty.
     */

    fun isEmpty(): Boolean {
        return synchronized(lock) {
            dataMap.isEmpty()
        }
    }

    /**
     * Returns the data as a [PagingData] container.
     *
     * @return The [PagingData] container.
     */

    fun asPagingData(): PagingData<ValueKey, Value> {
        return synchronized(lock) {
            PagingData(dataMap)
        }
    }

    /**
     * Returns the value associated with a key, or null if the key is absent.
     *
     * @param key The key to look up.
     * @return The value associated with the key.
     */

    fun getValue(key: ValueKey): Value? {
        return synchronized(lock) {
            dataMap[key]
        }
    }

    /**
     * Returns the value at an index.
     *
     * @param index The index to look up.
     * @return The value at the index.
     */

    fun getValue(index: Int): Value {
        return synchronized(lock) {
            dataMap.getValue(index)
        }
    }

    /**
     * Removes all data.
     */

    fun reset() {
        synchronized(lock) {
            dataMap = ListOrderedMap()
        }
    }

    /**
     * Mutates the data.
     *
     * @return true if the data was invalidated by the mutation.
     */

    fun mutate(action: MutationScope.() -> Unit): Boolean {
        return synchronized(lock) {
            // A mutation that changes nothing leaves the flag false, so callers can skip
            // re-emitting unchanged data.
            val isInvalidated = AtomicBoolean(false)
            // The whole action runs while holding lock, so its reads and writes form one step for
            // isEmpty, getValue and reset.
            MutationScope(isInvalidated).action()
            isInvalidated.get()
        }
    }

    /**
     * The scope for mutations.
     *
     * @param isInvalidated Set to true when the data is invalidated.
     */

    inner class MutationScope(private val isInvalidated: AtomicBoolean) {

        /**
         * Returns the value associated with a key, or null
         * if the key is absent.
         *
         * @param key The key to look up.
         * @return The value associated with the key.
         */

        operator fun get(key: ValueKey): Value? {
            // MutationScope methods take no lock themselves; they rely on mutate holding lock
            // while action runs.
            return dataMap[key]
        }

        /**
         * Adds a value at an index.
         *
         * @param index The index to use.
         * @param key The key to use.
         * @param value The value to add.
         */

        fun add(index: Int, key: ValueKey, value: Value) {
            // Index must be in 0..size or the map throws; a key already present is moved to this
            // position, not duplicated.
            dataMap.put(index, key, value)
            isInvalidated.set(true)
        }

        /**
         * Adds a value to the end.
         *
         * @param key The key to use.
         * @param value The value to add.
         */

        fun add(key: ValueKey, value: Value) {
            // Using size as the index appends; a key already present is moved to the end.
            dataMap.put(dataMap.size, key, value)
            isInvalidated.set(true)
        }

        /**
         * Assigns a value to an existing key.
         *
         * @param key The key to use.
         * @param value The value to assign.
         */

        fun update(key: ValueKey, value: Value) {
            // Absent keys are ignored and do not invalidate, so update never changes size or
            // order.
            if (dataMap.containsKey(key)) {
                dataMap[key] = value
                isInvalidated.set(true)
            }
        }

        /**
         * Assigns a value to an existing index.
         *
         * @param index The index to use.
         * @param value The value to assign.
         */

        fun update(index: Int, value: Value) {
            // Values are non-null, so a non-null return marks a real replacement; an out-of-range
            // index throws instead.
            if (dataMap.setValue(index, value) != null) {
                isInvalidated.set(true)
            }
        }

        /**
         * Removes the entry for a key.
         *
         * @param key The key to look up.
         */

        fun remove(key: ValueKey) {
            // Values are non-null, so a null return can only mean the key was absent.
            if (dataMap.remove(key) != null) {
                isInvalidated.set(true)
            }
        }

        /**
         * Removes the mapping at a given index.
         *
         * @param index The index to remove.
         */

        fun remove(index: Int) {
            if (dataMap.remove(index) != null) {
                isInvalidated.set(true)
            }
        }

        /**
         * Removes the entries that match a predicate.
         *
         * @param predicate The predicate to apply.
         */

        fun removeAll(predicate: (Map.Entry<ValueKey, Value>) -> Boolean) {
            // Removing through the entry iterator keeps key order and mapping in step during
            // traversal; the flag is set once, only if something matched.
            val iterator = dataMap.entries.iterator()
            var anyRemoved = false
            while (iterator.hasNext()) {
                if (predicate(iterator.next())) {
                    iterator.remove()
                    anyRemoved = true
                }
            }
            if (anyRemoved) isInvalidated.set(true)
        }

    }

}
