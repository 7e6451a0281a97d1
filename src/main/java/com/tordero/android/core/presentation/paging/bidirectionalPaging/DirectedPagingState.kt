/*
 * Holds the screen state of a bidirectional paged list: the loaded PagingData, which is null until
 * the first result, the LoadType in flight, and the last error with its LoadType. The derived
 * flags split a Refresh load into a first load versus a refresh over existing data. They also pair
 * Prepend with Up and Append with Down for the per-direction indicators.
 */
package com.tordero.android.core.presentation.paging.bidirectionalPaging

import com.tordero.android.core.presentation.paging.LoadType
import com.tordero.android.core.presentation.paging.PagingData

data class DirectedPagingState<ValueKey, Value>(
    val data: PagingData<ValueKey, Value>?,
    val loading: LoadType? = null,
    val error: Error? = null
) {
    data class Error(
        val loadType: LoadType,
        val throwable: Throwable
    )

    val isInitialState: Boolean
        get() {
            return data == null
        }

    val isLoading: Boolean
        get() {
            // A Refresh with no data yet is the first-load case, while the same load over existing
            // items counts as isRefreshing.
            return loading == LoadType.Refresh && data.isNullOrEmpty()
        }

    val isLoadingUp: Boolean
        get() {
            return loading == LoadType.Prepend && data.isNullOrEmpty()
        }

    val isLoadingDown: Boolean
        get() {
            return loading == LoadType.Append && data.isNullOrEmpty()
        }

    val isRefreshing: Boolean
        get() {
            return loading == LoadType.Refresh && !data.isNullOrEmpty()
        }

    val hasRefreshError: Boolean get() {
        return error?.loadType == LoadType.Refresh
    }


    fun isPageLoading(direction: LoadDirection): Boolean {
        // Only Prepend matches Up and only Append matches Down, so a Refresh load gives false for
        // both directions.
        return (loading == LoadType.Prepend && direction == LoadDirection.Up) ||
                (loading == LoadType.Append && direction == LoadDirection.Down)
    }

    fun hasPageError(direction: LoadDirection): Boolean {
        return (error?.loadType == LoadType.Prepend && direction == LoadDirection.Up) ||
                (error?.loadType == LoadType.Append && direction == LoadDirection.Down)
    }

    companion object {
        fun <ValueKey, Value> initial(): DirectedPagingState<ValueKey, Value> {
            return DirectedPagingState(null)
        }
    }
}
