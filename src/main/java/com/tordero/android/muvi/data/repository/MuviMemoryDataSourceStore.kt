/*
 * Keeps one in-memory data source for each feed type and creates it the first time it is asked
 * for. Access to the map is guarded by a lock. The changes themselves run as coroutines on this
 * store's one-at-a-time dispatcher, so callers of update and remove return before any source has
 * changed.
 */
package com.tordero.android.muvi.data.repository

import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.muvi.data.datasource.MapBasedMemoryDataSource
import com.tordero.android.muvi.data.datasource.base.MemoryDataSource
import com.tordero.android.muvi.domain.model.MuviFeedType
import com.tordero.android.muvi.domain.model.MuviModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Сторедж для хранения [MemoryDataSource]'ов для разных видов муви.
 *
 * Изменения муви передаются во все хранимые источники через [update] и [remove].
 */
internal class MuviMemoryDataSourceStore : CoroutineScope {

    val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    /**
     * SupervisorJob stops one failed source change from cancelling the scope or the other changes.
     * A parallelism of one makes the launched changes run one after another.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + defaultDispatcher.limitedParallelism(1)

    private val feedDataSourcesLock = Any()
    private val feedDataSources = HashMap<DataSourceKey, MemoryDataSource<MuviModel>>()

    /**
     * Repeated calls with the same feed type return the same instance, so every mediator for that
     * feed shares its cached items.
     */
    fun getMuviFeedDataSource(feedType: MuviFeedType): MemoryDataSource<MuviModel> = synchronized(feedDataSourcesLock) {
        feedDataSources.getOrPut(DataSourceKey.Feed(feedType)) {
            // Items are keyed by their id, so a later update with the same id replaces the stored
            // item.
            MapBasedMemoryDataSource { it.id }
        }
    }

    fun update(item: MuviModel) {
        synchronized(feedDataSourcesLock) {
            feedDataSources.forEach {
                // The lock only covers iterating the map. The launched change runs later on the
                // store's dispatcher, not under the lock.
                launch {
                    it.value.update(item)
                }
            }
        }
    }

    fun remove(item: MuviModel) {
        synchronized(feedDataSourcesLock) {
            feedDataSources.forEach {
                launch {
                    it.value.remove(item)
                }
            }
        }
    }

    private sealed interface DataSourceKey {
        data class Feed(val feedType: MuviFeedType) : DataSourceKey
        data class Profile(val userId: Long) : DataSourceKey
    }
}
