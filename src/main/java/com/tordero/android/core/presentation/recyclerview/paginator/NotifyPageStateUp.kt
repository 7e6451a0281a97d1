/*
 * Like notifyPageStateDown but accepts any PageState; it passes it to the two-argument
 * notifyPageState.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.notifyPageStateUp(
    page: Int,
    currentPageState: MapArrayPaginator.PageState
) {
    notifyPageState(page, currentPageState)
}
