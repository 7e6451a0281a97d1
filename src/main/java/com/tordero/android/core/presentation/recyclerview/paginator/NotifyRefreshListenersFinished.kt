/*
 * Passes the current isRefreshing value to each refresh listener; it never changes the flag
 * itself.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.notifyRefreshListenersFinished() {
    refreshListeners.values.forEach { it.invoke(isRefreshing) }
}
