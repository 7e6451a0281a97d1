package com.tordero.android.core.presentation.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.compose.LazyPagingItems

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull

private val LazyPagingItems<*>.isEmpty get() = itemCount == 0

/**
 * With no mediator, `mediator?.refresh` is null and fails the `is` check, so this is always false.
 */
val LazyPagingItems<*>.showEmptyState: Boolean
    get() = loadState.source.refresh is LoadState.NotLoading &&
            loadState.mediator?.refresh is LoadState.NotLoading &&
            isEmpty

val LazyPagingItems<*>.isRefreshing: Boolean
    get() = loadState.mediator?.refresh is LoadState.Loading

/**
 * False once any item exists, even after a failed refresh.
 */
val LazyPagingItems<*>.hasRefreshError: Boolean
    get() = loadState.mediator?.refresh is LoadState.Error && isEmpty

val LazyPagingItems<*>.showLoadingHeader: Boolean
    get() = loadState.mediator?.prepend is LoadState.Loading

val LazyPagingItems<*>.showLoadingFooter: Boolean
    get() = loadState.mediator?.append is LoadState.Loading


/** True if there are any error states in this collection */
val LoadStates.hasError: Boolean
    get() = this.refresh is LoadState.Error
            || this.append is LoadState.Error
            || this.prepend is LoadState.Error

/** True if all load states are [LoadState.NotLoading] */
val LoadStates.isIdle: Boolean
    get() = this.refresh is LoadState.NotLoading
            && this.append is LoadState.NotLoading
            && this.prepend is LoadState.NotLoading

/** True if source and mediator load states are [isIdle] */
val CombinedLoadStates.isIdle: Boolean
    get() = source.isIdle && (mediator?.isIdle ?: true)

/** True if there are any error load states in source or mediator */
val CombinedLoadStates.hasError: Boolean
    get() = source.hasError || (mediator?.hasError ?: false)

/** Suspends until a loadState is present that's not loading. */
suspend fun Flow<CombinedLoadStates>.awaitNotLoading(): CombinedLoadStates? {
    // A 1 ms debounce skips brief idle moments between loads. Returns null if the flow ends first.
    return this.debounce(1)
        .filter { it.isIdle || it.hasError }
        .firstOrNull()
}
