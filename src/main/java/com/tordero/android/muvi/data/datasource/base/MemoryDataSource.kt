/*
 * Contract for an in-memory cache of pages keyed by page number that also emits mutation events;
 * update and remove report success as a Boolean.
 */
package com.tordero.android.muvi.data.datasource.base

public interface MemoryDataSource<T : Any> : MutationEventsEmitter<T> {

    public suspend fun getPage(page: Int): List<T>

    public suspend fun hasPage(page: Int): Boolean

    public suspend fun addPage(page: Int, data: List<T>)

    public suspend fun removePage(page: Int)

    public fun pagesCount(): Int

    public suspend fun clearAllPages()

    public suspend fun update(item: T): Boolean

    public suspend fun remove(item: T): Boolean
}
