/*
 * Direction of a page load, and the paging state pairs Up with Prepend and Down with Append.
 */
package com.tordero.android.core.presentation.paging.bidirectionalPaging

enum class LoadDirection {
    Up,
    Down
}
