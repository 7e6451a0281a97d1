package com.tordero.android.core.presentation.paging.bidirectionalPaging

/**
 * Abstraction layer for fetching pages, with support for up-directed paging.
 */
interface DirectedPageFetcher<PageKey, Value> {
    /**
     * The result is always a Page or an Error, the only two subtypes.
     */
    suspend fun fetchPage(
        pageKey: PageKey,
        loadDirection: LoadDirection?,
    ): DirectedLoadResult<PageKey, Value>
}
