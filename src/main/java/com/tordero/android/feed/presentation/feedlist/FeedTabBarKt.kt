/*
 * Draws a fixed tab bar tied to a pager: the highlighted tab follows the pager's current page, and
 * tapping a tab animates the pager there, which then moves the highlight.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import com.tordero.android.core.presentation.design_system.tabs.ULFixedTabBar
import com.tordero.android.core.presentation.design_system.tabs.ULTabData

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

@Composable
fun FeedTabBar(
    pagerState: PagerState,
    pages: ImmutableList<FeedPage>,
    modifier: Modifier =  Modifier
) {
    // Needed because animateScrollToPage suspends while the tap callback does not; the scope
    // follows this composable's lifetime.
    val coroutineScope = rememberCoroutineScope()
    // Tab data is rebuilt only when the pages list instance changes.
    ULFixedTabBar(
        selectedTabIndex = pagerState.currentPage,
        tabs = remember(pages) { pages.map { ULTabData(it.title) }.toImmutableList() },
        onTabSelected = {
            coroutineScope.launch {
                // An animation still running is cancelled if this composable leaves composition.
                pagerState.animateScrollToPage(it)
            }
        },
        modifier = modifier
    )
}
