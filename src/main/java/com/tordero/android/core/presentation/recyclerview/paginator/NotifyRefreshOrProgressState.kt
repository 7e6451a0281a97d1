/*
 * Passes the page, its old state and the refresh or progress state, unchanged, to the
 * three-argument notifyPageState overload.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.notifyRefreshOrProgressState(
    page: Int,
    oldPageState: MapArrayPaginator.PageState,
    refreshOrProgressPageState: MapArrayPaginator.PageState
) {
    notifyPageState(page, oldPageState, refreshOrProgressPageState)
}
