package com.tordero.android.core.presentation.paging

/**
 * Page loader.
 *
 * @param PageKey The type of the page key.
 * @param Value The type of the value.
 */

interface PageFetcher<PageKey, Value> {

    /**
     * Loads a page.
     *
     * @param pageKey The page key to load.
     * @return The load result containing the loaded data.
     */

    suspend fun fetchPage(pageKey: PageKey): LoadResult<PageKey, Value>

}
