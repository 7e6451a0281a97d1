/*
 * Passes the page, its previous state and its final state, unchanged, to the three-argument
 * notifyPageState.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

internal fun <T> MapArrayPaginator<T>.notifyFinalPageState(
    page: Int,
    oldPageState: MapArrayPaginator.PageState,
    finalState: MapArrayPaginator.PageState
) {
    notifyPageState(page, oldPageState, finalState)
}
