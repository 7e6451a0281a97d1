/*
 * Renders a horizontal pager of profile feeds, one FeedList per FeedPage, each driven by a
 * ProfileFeedListViewModel resolved from Koin. The caller owns the pager state and page list; the
 * pager's current page decides which list is told it is visible. The user id, ownership flag and
 * event sink are handed to each view model as constructor parameters.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import com.tordero.android.feed.presentation.feedlist.FeedList
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.feedlist.FeedPage
import com.tordero.android.feed.presentation.feedlist.vm.ProfileFeedListViewModel
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Pages are keyed by feedType, so every page in pages needs a distinct feedType, since pager keys
 * must be unique.
 */
@Composable
fun ProfileFeedPager(
    userId: Long,
    isMyProfile: Boolean,
    state: PagerState,
    pages: ImmutableList<FeedPage>,
    pageNestedScrollConnection: NestedScrollConnection,
    feedListEventSink: (FeedListEvent) -> Unit,
    modifier: Modifier = Modifier,
    beyondBoundsPageCount: Int = 3
) {
    // The key lambda is remembered against pages, so a new page list yields a new key function. By
    // default three pages on each side of the viewport stay composed, keeping their lists alive.
    HorizontalPager(
        state = state,
        modifier = modifier,
        beyondViewportPageCount = beyondBoundsPageCount,
        key = remember(pages) {
            { index: Int ->
                pages[index].feedType
            }
        },
        pageNestedScrollConnection = pageNestedScrollConnection
    ) { index ->
        val page = pages[index]
        // Only one page is active at a time; with currentPage 1, page 1 gets true and composed
        // neighbours 0 and 2 get false.
        val isActivePage = state.currentPage == index
        // One view model instance per feed type and profile ownership
        val viewModelKey = remember(page.feedType, isMyProfile) {
            "${page.feedType}@${
                ProfileFeedListViewModel::class.java.canonicalName
            }"
        }
        FeedList(
            feedItemDelegate = page.feedListItemUiDelegate,
            modifier = Modifier.fillMaxSize(),
            isCurrentlyVisible = isActivePage,
            drawDividers = page.drawFeedListDividers,
            itemsSpacing = page.feedListItemsSpacing,
            viewModel = koinViewModel<ProfileFeedListViewModel>(
                key = viewModelKey,
                parameters = remember(page, feedListEventSink, userId, isMyProfile) {
                    {
                        // Built inside a lambda, these parameters are only used when Koin first
                        // creates the view model for this key; after that, the existing instance
                        // is returned.
                        parametersOf(
                            page.feedType,
                            feedListEventSink,
                            userId,
                            isMyProfile
                        )
                    }
                }
            )
        )
    }
}
