package com.tordero.android.core.presentation.paging

/**
 * Page loading state.
 *
 * @param ValueKey The type of the value key.
 * @param Value The type of the value.
 * @param data Paging data.
 * @param loading Paging load type to indicate that progress should be shown.
 * @param error The load error, if any.
 */

data class PagingState<ValueKey, Value>(

    val data: PagingData<ValueKey, Value>?,

    val loading: LoadType? = null,

    val error: Error? = null,

) {

    /**
     * Check if it's the initial state.
     */

    val isInitialState: Boolean
        get() = data == null

    /**
     * Check if load refresh is in progress.
     */

    val isLoading: Boolean
        get() = loading == LoadType.Refresh && data.isNullOrEmpty()

    /**
     * Check if paging data is being refreshed.
     */

    val isRefreshing: Boolean
        get() = loading == LoadType.Refresh && data.isNullOrEmpty().not()

    /**
     * Check if new page is loading.
     */

    val isPageLoading: Boolean
        get() = loading == LoadType.Append

    /**
     * Check if a refresh error detected.
     */

    val hasRefreshError: Boolean
        get() = error?.loadType == LoadType.Refresh

    /**
     * Check if a page error detected.
     */

    val hasPageError: Boolean
        get() = error?.loadType == LoadType.Append

    /**
     * A Refresh sets either isLoading or isRefreshing, depending on whether data is null or empty.
     * A Prepend load or error sets none of these flags.
     */
    companion object {

        /**
         * Returns the initial state.
         */

        fun <ValueKey, Value> initial(): PagingState<ValueKey, Value> {
            // Null data marks the initial state; empty data means loaded with no items, which is
            // not initial.
            return PagingState(null)
        }

    }

    /**
     * Paging load error.
     *
     * @param loadType The type of the load process that caused the error.
     * @param throwable The error thrown during page load.
     */

    data class Error(
        val loadType: LoadType,
        val throwable: Throwable,
    )

}
