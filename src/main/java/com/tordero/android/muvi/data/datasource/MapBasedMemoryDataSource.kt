/*
 * Keeps pages of items in memory, each page an insertion-ordered map from a key derived by
 * itemKeyProvider to the item. One Mutex guards every read and write except pagesCount. Whole
 * pages are added, replaced, removed or cleared without events, while single-item update and
 * remove publish an Update or Remove mutation through the delegated emitter.
 */
package com.tordero.android.muvi.data.datasource

import com.tordero.android.muvi.data.datasource.base.MemoryDataSource
import com.tordero.android.muvi.data.datasource.base.MutationEventsEmitter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MapBasedMemoryDataSource<K, T : Any>(
    private val itemKeyProvider: (T) -> K,
) : MemoryDataSource<T>, MutationEventsEmitter<T> by DefaultMutationEventsEmitter() {

    private val cacheLock = Mutex()
    /**
     * The outer map goes from page number to page. In a page, a repeated key keeps the later
     * element at the earlier element's position.
     */
    private val cache: LinkedHashMap<Int, LinkedHashMap<K, T>> = linkedMapOf()

    /**
     * Reads the size without taking the lock.
     */
    override fun pagesCount(): Int {
        return cache.size
    }

    override suspend fun hasPage(page: Int): Boolean {
        return withLockedCache {
            cache.containsKey(page)
        }
    }

    override suspend fun getPage(page: Int): List<T> {
        return withLockedCache {
            cache[page]?.values?.toList() ?: emptyList()
        }
    }

    override suspend fun addPage(page: Int, data: List<T>) {
        // The page is built before locking, so key extraction runs outside the lock. For keys [1,
        // 2, 1] the page holds two entries, and the third element replaces the first. An existing
        // page with the same number is replaced.
        val pageLinkedHashMap = linkedMapOf<K, T>().apply {
            data.forEach { element ->
                this[itemKeyProvider.invoke(element)] = element
            }
        }
        return withLockedCache {
            cache[page] = pageLinkedHashMap
        }
    }

    override suspend fun removePage(page: Int) {
        withLockedCache {
            cache.remove(page)
        }
    }

    override suspend fun clearAllPages() {
        withLockedCache {
            cache.clear()
        }
    }

    override suspend fun update(item: T): Boolean {
        val key = itemKeyProvider.invoke(item)

        return withLockedCache {
            // any stops at the first page, in page insertion order, that holds the key, so at most
            // one page changes and at most one event is emitted. The emit runs while the lock is
            // still held.
            cache.values.any { pageContent ->
                if (pageContent.containsKey(key)) {
                    pageContent[key] = item
                    emitMutationEvent(MutationEventsEmitter.Mutation.Update(item))
                    true
                } else {
                    false
                }
            }
        }
    }

    override suspend fun remove(item: T): Boolean {
        val key = itemKeyProvider.invoke(item)

        return withLockedCache {
            // The Remove event carries the caller's item, not the instance that was stored.
            cache.values.any { pageContent ->
                if (pageContent.containsKey(key)) {
                    pageContent.remove(key)
                    emitMutationEvent(MutationEventsEmitter.Mutation.Remove(item))
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Being inline lets the action call the suspending emitMutationEvent inside the lock.
     */
    private suspend inline fun <R> withLockedCache(action: LinkedHashMap<Int, LinkedHashMap<K, T>>.() -> R): R {
        return cacheLock.withLock {
            cache.action()
        }
    }
}
