/*
 * Watches a lazy list's layout while composed and calls a callback when the last visible item
 * comes within a set distance of the end, so more pages can be loaded. It also scrolls a list back
 * to the top. Both notifiers collect a snapshotFlow inside a LaunchedEffect keyed on the list
 * state, so passing a different state restarts the collection. The deprecated notifier fires only
 * when the near-end check turns from false to true.
 */
package com.tordero.android.core.presentation.extension

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

private const val DefaultPrefetchDistance = 10
private const val DefaultPrefetchDistance2 = 7
private const val ScrollToTopSnapToIndex = 5

@Composable
@Deprecated(
    message = "This function has been deprecated in favor of LaunchPrefetchDistanceNotifier2",
    replaceWith = ReplaceWith(expression = "LaunchPrefetchDistanceNotifier2")
)
fun LaunchPrefetchDistanceNotifier(
    lazyListState: LazyListState,
    prefetchDistance: Int = DefaultPrefetchDistance,
    onRequestNextPage: () -> Unit
) {
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.layoutInfo }
            .mapNotNull {
                // A layout with no visible items is skipped instead of mapped to false, so it
                // never requests a page or resets the distinct check.
                if (it.visibleItemsInfo.isEmpty()) return@mapNotNull null
                val lastVisibleItemIndex = it.visibleItemsInfo.last().index
                val totalItemsNumber = it.totalItemsCount

                // Indices are zero-based, so with 50 items and last visible index 40, 50 - 40 = 10
                // ≤ 10 fires, while index 39 gives 11 and does not.
                totalItemsNumber - lastVisibleItemIndex <= prefetchDistance
            }
            .distinctUntilChanged()
            .filter { it }
            .collect { onRequestNextPage() }
    }
}

/**
 * onRequestNextPage вызывается, когда
 * totalItemsNumber - lastVisibleItemIndex <= prefetchDistance.
 *
 * distinctUntilChanged() в потоке нет, поэтому onRequestNextPage
 * вызывается при каждом изменении раскладки списка, пока условие выполняется.
 */
@Composable
fun LaunchPrefetchDistanceNotifier2(
    lazyListState: LazyListState,
    prefetchDistance: Int = DefaultPrefetchDistance2,
    onRequestNextPage: () -> Unit
) {
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.layoutInfo }
            .mapNotNull {
                if (it.visibleItemsInfo.isEmpty()) return@mapNotNull null
                val lastVisibleItemIndex = it.visibleItemsInfo.last().index
                val totalItemsNumber = it.totalItemsCount

                totalItemsNumber - lastVisibleItemIndex <= prefetchDistance
            }
            .filter { it }
            .collect { onRequestNextPage() }
    }
}

suspend fun LazyListState.scrollToTop(instantScrollTo: Int = ScrollToTopSnapToIndex) {
    // From index 200, the list first jumps to index 5 without animation, so the animation only
    // covers five items; from below index 5 it only animates.
    if (firstVisibleItemIndex >= instantScrollTo) {
        scrollToItem(instantScrollTo)
    }

    animateScrollToItem(0)
}
