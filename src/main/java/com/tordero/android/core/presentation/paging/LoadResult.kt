/*
 * Models the outcome of loading one page: either a Page with its items and the next page's key, or
 * an Error wrapping the throwable.
 */
package com.tordero.android.core.presentation.paging

import kotlin.text.trimMargin

sealed class LoadResult<PageKey, Value> {
    data class Page<PageKey, Value>(val data: List<Value>, val nextKey: PageKey?) : LoadResult<PageKey, Value>() {
        /**
         * Prints only the list size and the first and last items rather than every item; when the
         * data is empty, both are null.
         */
        override fun toString(): String {
            return """LoadResult.Page(
                     |  data size: ${data.size}
                     |  first Item: ${data.firstOrNull().toStringTrimmed()}
                     |  last Item: ${data.lastOrNull().toStringTrimmed()}
                     |  nextKey: $nextKey
                     |)
            """.trimMargin()
        }
    }

    data class Error<PageKey, Value>(val throwable: Throwable) : LoadResult<PageKey, Value>() {
        override fun toString(): String {
            return """LoadResult.Error(
                     | throwable: $throwable
                     |)
            """.trimMargin()
        }
    }
}
