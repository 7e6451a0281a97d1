/*
 * Ends a paginator resize by setting isResizing to false and passing false to every registered
 * resize listener.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

suspend fun <T> MapArrayPaginator<T>.notifyResizeFinished() {
    isResizing = false
    resizeListeners.values.forEach { it(isResizing) }
}

suspend fun <T> MapArrayPaginator<T>.resizePagesUpAndWait() {
    resizePagesUp()
}
