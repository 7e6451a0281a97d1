/*
 * Pages rows of a Room database by integer row offset, with subclasses supplying a count query and
 * a limit/offset query. Each load runs on the injected IO dispatcher and first calls
 * registerIfNecessary on an observer that invalidates the source when a watched table changes. The
 * first load reads the count and first page together in one transaction and stores the count.
 * Later loads reuse that stored count. Keys are row offsets, and each page reports its items
 * before and after so Paging can jump.
 */
package com.tordero.android.messenger.data.db

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.tordero.android.core.data.util.ThreadSafeDbInvalidationObserver
import com.tordero.android.core.domain.di.injectIoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

/**
 * Base database [PagingSource] implementation.
 *
 * Counts the items once, on the initial load (inside a transaction together with the first query),
 * and reuses that count for all later loads. The source invalidates itself when any of the
 * observed tables changes.
 */
abstract class BasePagingSource<T : Any, out Db : RoomDatabase>(
    protected val db: Db,
    tables: Array<String>
) : PagingSource<Int, T>() {

    companion object {

        /**
         * Sentinel meaning no count has been stored yet; load checks for it to choose the initial
         * path.
         */
        private const val INITIAL_ITEM_COUNT = -1

        /**
         * One shared Invalid result, cast to the caller's types in nonInitialLoad.
         */
        private val INVALID_RESULT = LoadResult.Invalid<Any, Any>()
    }

    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    private val itemCount = AtomicInteger(INITIAL_ITEM_COUNT)

    private val observer = ThreadSafeDbInvalidationObserver(tables) {
        invalidate()
    }

    final override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
        withContext(ioDispatcher) {
            observer.registerIfNecessary(db)

            // Read once so the branch choice and the count passed on use the same value.
            val tempCount = itemCount.get()
            try {
                if (tempCount == INITIAL_ITEM_COUNT) {
                    initialLoad(params)
                } else {
                    nonInitialLoad(params, tempCount)
                }
            } catch (e: Exception) {
                LoadResult.Error<Int, T>(e)
            }
        }

    /**
     * Centers the reload on the anchor, clamped at 0: anchor 50 with initialLoadSize 30 gives key
     * 35.
     */
    final override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            max(0, anchorPosition - (state.config.initialLoadSize / 2))
        }
    }

    private suspend fun initialLoad(params: LoadParams<Int>): LoadResult<Int, T> {
        // Count and first page come from one transaction, so the page and the stored count agree.
        return db.withTransaction {
            val totalCount = queryItemCount()
            itemCount.set(totalCount)
            queryDatabase(params, totalCount)
        }
    }

    private suspend fun nonInitialLoad(
        params: LoadParams<Int>,
        tempCount: Int
    ): LoadResult<Int, T> {

        // If a watched table changed while this query ran, the cached count may be stale, so
        // Invalid is returned and Paging builds a new source.
        val result = queryDatabase(params, tempCount)
        @Suppress("UNCHECKED_CAST")
        return if (invalid) INVALID_RESULT as LoadResult<Int, T> else result
    }

    private suspend fun queryDatabase(params: LoadParams<Int>, totalCount: Int): LoadResult<Int, T> {
        val key = params.key ?: 0
        val limit = getLimit(params, key)
        val offset = getOffset(params, key, totalCount)

        val data = queryDatabase(key, limit, offset)

        val queriedOffset = offset + data.size

        // Offset 40, limit 20, 20 rows, total 60 gives queriedOffset 60 >= 60, so there is no next
        // page.
        val nextKey = if (data.isEmpty() || data.size < limit || queriedOffset >= totalCount) {
            null
        } else {
            queriedOffset
        }
        val prevKey = if (offset <= 0 || data.isEmpty()) {
            null
        } else {
            offset
        }
        // itemsBefore is the offset, and itemsAfter is clamped at 0 for when more rows come back
        // than the stored count.
        return LoadResult.Page(data, prevKey, nextKey, offset, max(0, totalCount - queriedOffset))
    }

    private fun getLimit(params: LoadParams<Int>, key: Int): Int {
        return if (params is LoadParams.Prepend) {
            // A prepend key is the offset of the first loaded row, so the limit stops there: key
            // 15 and loadSize 20 give limit 15 at offset 0.
            if (key >= params.loadSize) params.loadSize else key
        } else {
            params.loadSize
        }
    }

    private fun getOffset(params: LoadParams<Int>, key: Int, totalCount: Int): Int {
        return when (params) {
            is LoadParams.Append -> key
            is LoadParams.Prepend -> {
                if (key < params.loadSize) 0 else key - params.loadSize
            }
            is LoadParams.Refresh -> {
                // A refresh key past the end reloads the last page: total 100, loadSize 30 and key
                // 120 give offset 70.
                if (key >= totalCount) {
                    max(0, totalCount - params.loadSize)
                } else {
                    key
                }
            }
        }
    }

    protected abstract suspend fun queryItemCount(): Int

    protected abstract suspend fun queryDatabase(key: Int, limit: Int, offset: Int): List<T>

    final override val jumpingSupported: Boolean
        get() = true
}
