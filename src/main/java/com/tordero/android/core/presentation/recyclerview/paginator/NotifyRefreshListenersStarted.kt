/*
 * Listeners get the flag's current value, so set isRefreshing before calling this.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.notifyRefreshListenersStarted() {
    refreshListeners.values.forEach { it.invoke(isRefreshing) }
}
