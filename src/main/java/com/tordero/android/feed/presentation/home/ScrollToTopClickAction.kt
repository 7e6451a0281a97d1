/*
 * Click handler that launches a coroutine in the supplied scope to scroll the feed list to the
 * top, returning before the scroll ends.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToTopClickAction(
    private val coroutineScope: CoroutineScope,
    private val  homeFeedListState: LazyListState,
) :  () -> Unit {
    override fun invoke() {
        coroutineScope.launch { ScrollToTopCoroutine(homeFeedListState)(this) }
    }
}
