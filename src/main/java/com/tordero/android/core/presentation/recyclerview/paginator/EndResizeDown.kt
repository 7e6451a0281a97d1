/*
 * Clears isResizing, then passes false to each resize listener so they can leave resize mode.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.endResizeDown() {
    isResizing = false
    resizeListeners.values.forEach { it.invoke(isResizing) }
}
