/*
 * Suspending block, launched by ScrollToTopClickAction, that scrolls the stored lazy list state
 * with the scrollToTop extension; its CoroutineScope argument goes unused.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.foundation.lazy.LazyListState

import com.tordero.android.core.presentation.extension.scrollToTop

import kotlinx.coroutines.CoroutineScope

class ScrollToTopCoroutine(
    private val homeFeedListState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        homeFeedListState.scrollToTop(3)
    }

}
