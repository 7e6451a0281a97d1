/*
 * Sets the paginator's resizing flag and tells every registered resize listener.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.beginResizeDown() {
    // Set before notifying, so listeners that read isResizing also see true.
    isResizing = true
    resizeListeners.values.forEach { it.invoke(isResizing) }
}
