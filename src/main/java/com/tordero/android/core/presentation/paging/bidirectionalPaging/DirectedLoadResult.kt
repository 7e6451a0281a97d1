/*
 * Represents the outcome of fetching one directed page: either a Page holding the loaded items and
 * optional keys to the neighbouring pages, or an Error wrapping the throwable. Both override
 * toString for logging, and Page prints only the item count and its first and last items, trimmed
 * by toStringTrimmed.
 */
package com.tordero.android.core.presentation.paging.bidirectionalPaging

sealed class DirectedLoadResult<PageKey, Value> {
    data class Page<PageKey, Value>(
        val data: List<Value>,
        val nextKey: PageKey?,
        val prevKey: PageKey?
    ) : DirectedLoadResult<PageKey, Value>() {
        override fun toString(): String {
            // For a 500-item page, this prints "data size: 500" plus two trimmed items, not the
            // whole list.
            return """LoadResult.Page(
                     |  data size: ${data.size}
                     |  first Item: ${data.firstOrNull().toStringTrimmed()}
                     |  last Item: ${data.lastOrNull().toStringTrimmed()}
                     |  nextKey: $nextKey
                     |)
            """.trimMargin()
        }
    }

    data class Error<PageKey, Value>(
        val throwable: Throwable,
    ) : DirectedLoadResult<PageKey, Value>() {
        override fun toString(): String {
            return """LoadResult.Error(
                     | throwable: $throwable
                     |)
            """.trimMargin()
        }
    }
}
