/*
 * Accepts only a Data state and passes it, with the page, to the two-argument notifyPageState.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.notifyPageStateDown(
    page: Int,
    currentPageState: MapArrayPaginator.PageState.Data
) {
    notifyPageState(page, currentPageState)
}
