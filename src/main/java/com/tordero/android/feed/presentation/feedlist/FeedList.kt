/*
 * Renders a paged feed of publications in Jetpack Compose and picks an error view, a spinner, an
 * empty message or a lazy list from the view model's UI state and its pager's paging state. The
 * two public entry points collect both flows with lifecycle awareness and pass them to
 * BasicFeedList, which chooses the screen state and, once data exists, draws FeedLazyList with an
 * optional overlay and a scroll-to-top button. FeedLazyList turns scrolling into FeedListEvent
 * values sent through the state's uiEventSink: next-page requests and, when enabled and visible,
 * debounced reports of the items on screen. Refresh, retry and paging all go through that same
 * sink, so the view model owns every load. The file also holds a centered icon-and-text separator
 * and its preview.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.ScrollToTopButton
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier2
import com.tordero.android.core.presentation.paging.PagingData
import com.tordero.android.core.presentation.paging.PagingState
import com.tordero.android.core.presentation.paging.collectAsStateWithLifecycle
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.KeyType
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.feedlist.vm.FeedListViewModel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Default gap between feed items, also used as the list's vertical content padding, so items sit
 * 20dp apart and 20dp from the list edges unless a caller passes another itemsSpacing.
 */
private val FeedListItemsSpacing = 20.dp

internal val publicationKeyType = KeyType("feePublication")

/**
 * Plain variant with no pull-to-refresh; it only collects state and delegates, so every layout
 * rule lives in BasicFeedList.
 */
@Composable
fun FeedList(
    viewModel: FeedListViewModel,
    feedItemDelegate: @Composable (Long, PublicationModel, (FeedListEvent) -> Unit, Modifier) -> Unit,
    isCurrentlyVisible: Boolean,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    sendPublicationSeenEvents: Boolean = false,
    drawDividers: Boolean = false,
    itemsSpacing: Dp = FeedListItemsSpacing
) {
    // Both values are delegated state, so any new emission from either flow recomposes this
    // function and passes fresh snapshots down.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val pagingState by viewModel.pager.flow.collectAsStateWithLifecycle()

    BasicFeedList(
        feedState = state,
        pagingState = pagingState,
        feedItemDelegate = feedItemDelegate,
        isCurrentlyVisible = isCurrentlyVisible,
        sendPublicationSeenEvents = sendPublicationSeenEvents,
        header = header,
        modifier = modifier,
        drawDividers = drawDividers,
        itemsSpacing = itemsSpacing
    )
}

/**
 * Same as FeedList, but pulling down sends FeedListEvent.Refresh and shows a Material pull-refresh
 * indicator over the list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FeedListWithPullRefreshIndicator(
    viewModel: FeedListViewModel,
    feedItemDelegate: @Composable (Long, PublicationModel, (FeedListEvent) -> Unit, Modifier) -> Unit,
    isCurrentlyVisible: Boolean,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    sendPublicationSeenEvents: Boolean = false,
    drawDividers: Boolean = false,
    itemsSpacing: Dp = FeedListItemsSpacing
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val pagingState by viewModel.pager.flow.collectAsStateWithLifecycle()

    // The indicator's spinning state comes from the paging state, so it stops only when the pager
    // reports the refresh has finished, not when the gesture ends.
    val isRefreshing = pagingState.isRefreshing
    val refreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { state.uiEventSink(FeedListEvent.Refresh) }
    )

    // clipToBounds keeps the indicator inside the list's bounds while it slides in from the top;
    // the indicator is passed as overlay content, so it only appears when BasicFeedList reaches
    // its data branch.
    BasicFeedList(
        feedState = state,
        pagingState = pagingState,
        feedItemDelegate = feedItemDelegate,
        isCurrentlyVisible = isCurrentlyVisible,
        sendPublicationSeenEvents = sendPublicationSeenEvents,
        header = header,
        modifier = modifier
            .clipToBounds()
            .pullRefresh(refreshState),
        feedOverlayContent = {
            PullRefreshIndicator(
                refreshing = pagingState.isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        },
        drawDividers = drawDividers,
        itemsSpacing = itemsSpacing
    )
}

/**
 * Chooses among error, loading, empty and data views. Callers may pass their own lazyListState to
 * keep or control scroll position; otherwise one is remembered here.
 */
@Composable
private fun BasicFeedList(
    feedState: FeedListState,
    pagingState: PagingState<Key, FeedListItem>,
    feedItemDelegate: @Composable (Long, PublicationModel, (FeedListEvent) -> Unit, Modifier) -> Unit,
    isCurrentlyVisible: Boolean,
    sendPublicationSeenEvents: Boolean,
    header: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    feedOverlayContent: @Composable BoxScope.() -> Unit = {},
    lazyListState: LazyListState = rememberLazyListState(),
    drawDividers: Boolean = false,
    itemsSpacing: Dp = FeedListItemsSpacing
) {
    // Scope tied to this composable, used to run the animated scroll from a click handler, which
    // cannot suspend.
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // step. With the threshold of 5, first visible index 4 keeps the button hidden and index 5
    // shows it; a header, when present, counts as index 0.
    val showScrollToTopButton = remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex >= ShowScrollToTopButtonVisibleItemsThreshold
        }
    }

    // Content is centered, so the spinner and the error view sit in the middle of the available
    // space.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when {
            // Branch order matters. Loading wins over an error, and an error wins over missing
            // data, so the empty check only runs once data is non-null. The null check also lets
            // later branches use pagingState.data without a null check.
            !feedState.isLoadingCurrentUser && !pagingState.isLoading && pagingState.hasRefreshError -> ErrorView(
                modifier = Modifier.fillMaxSize(),
                onRetryClick = { feedState.uiEventSink(FeedListEvent.Retry) }
            )
            // A null data value counts as loading, so the first frame before any page arrives
            // shows the spinner instead of the empty message.
            feedState.isLoadingCurrentUser || pagingState.isLoading || pagingState.data == null -> {
                CircularProgressIndicator(modifier = Modifier.padding(24.dp))
            }
            // Reached only with non-null data and no refresh error, so an empty list here means
            // the feed truly returned nothing.
            pagingState.data.isEmpty() -> EmptyFeedList(modifier = Modifier.fillMaxSize())
            else -> {
                // requireNotNull throws IllegalArgumentException if currentUser is still null
                // here; the branches above only rule out isLoadingCurrentUser being true, so the
                // state must supply a user by then.
                FeedLazyList(
                    data = pagingState.data,
                    type = feedState.feedType,
                    id = requireNotNull(feedState.currentUser).id,
                    feedItemDelegate = feedItemDelegate,
                    uiEventSink = feedState.uiEventSink,
                    isCurrentlyVisible = isCurrentlyVisible,
                    sendPublicationSeenEvents = sendPublicationSeenEvents,
                    pageLoading = pagingState.isPageLoading,
                    hasPageError = pagingState.hasPageError,
                    header = header,
                    modifier = Modifier.fillMaxSize(),
                    drawDividers = drawDividers,
                    itemsSpacing = itemsSpacing,
                    lazyListState = lazyListState
                )

                // Invoked with this BoxScope so overlay content can use align, as the pull-refresh
                // indicator does with TopCenter.
                feedOverlayContent.invoke(this)

                // isVisible is a lambda so the derived state is read inside the button rather than
                // here, which keeps this function from recomposing when visibility changes. The
                // click scrolls back to index 0, the header if there is one.
                ScrollToTopButton(
                    isVisible = { showScrollToTopButton.value },
                    onClick = { coroutineScope.launch { lazyListState.animateScrollToItem(0) } },
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowUp,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * A set of visible items must stay unchanged for 700ms before it is reported, so fast flings do
 * not report every item passed.
 */
private const val PublicationEnteredViewportEventDebounceMillis = 700L
private const val ShowScrollToTopButtonVisibleItemsThreshold = 5

@Composable
private fun FeedLazyList(
    data: PagingData<Key, FeedListItem>,
    type: FeedPublicationsType,
    id: Long,
    feedItemDelegate: @Composable (Long, PublicationModel, (FeedListEvent) -> Unit, Modifier) -> Unit,
    uiEventSink: (FeedListEvent) -> Unit,
    isCurrentlyVisible: Boolean,
    sendPublicationSeenEvents: Boolean,
    pageLoading: Boolean,
    hasPageError: Boolean,
    header: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    drawDividers: Boolean = false,
    itemsSpacing: Dp = FeedListItemsSpacing,
    lazyListState: LazyListState = rememberLazyListState()
) {
    // With a header, the top padding is dropped so the header sits flush with the top; otherwise
    // items get itemsSpacing above the first and below the last.
    val contentPadding = when {
        header == null -> PaddingValues(vertical = itemsSpacing)
        else -> PaddingValues(bottom = itemsSpacing)
    }

    // Remembered against uiEventSink so the same callback instance is kept across recompositions
    // and only replaced when the sink changes.
    val loadNextPage = remember(uiEventSink) {
        {
            uiEventSink.invoke(FeedListEvent.LoadNextPage)
        }
    }

    LaunchPrefetchDistanceNotifier2(
        lazyListState = lazyListState,
        onRequestNextPage = loadNextPage
    )

    // The effect exists only while both flags are true; when the feed stops being visible it
    // leaves composition and its coroutine is cancelled, and it restarts when visible again.
    if (isCurrentlyVisible && sendPublicationSeenEvents) {
        LaunchedEffect(lazyListState) {
            // debounce waits for the visible-items snapshot to settle, then distinctUntilChanged
            // drops a key set equal to the last one reported, so scrolling back and forth to the
            // same spot sends nothing new.
            LazyListKeysFlow(
                snapshotFlow(VisibleItemsProvider(lazyListState))
                    .debounce(timeoutMillis = PublicationEnteredViewportEventDebounceMillis)
            )
                .distinctUntilChanged()
                .collect(PublicationViewportCollector(type, uiEventSink))
        }
    }

    // spacedBy puts itemsSpacing between children only, while contentPadding adds space at the
    // outer edges.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(itemsSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header, feed items, page error and page loading rows are emitted in this order, so the
        // error and loading rows always sit after the last item.
        if (header != null) {
            item(
                key = feedListHeaderKeyType,
                contentType = feedListHeaderKeyType
            ) {
                header.invoke()
            }
        }

        // The item count equals data.size, and keys and content types come from data per index so
        // that items keep their identity and reuse slots as pages are appended.
        items(
            count = data.size,
            key = FeedItemKeyLookup(FeedListItemKey, data),
            contentType = FeedItemKeyType(data)
        ) { index ->
            FeedItemContent(data, feedItemDelegate, id, uiEventSink, drawDividers, data, itemsSpacing)(this, index)
        }

        // A failed page load shows an error row at the end while items already loaded stay
        // visible, unlike a refresh error, which replaces the whole list.
        if (hasPageError) {
            item(key = KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type)) {
                FeedErrorItem(uiEventSink)(this)
            }
        }

        if (pageLoading) {
            item(key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type)) {
            }
        }
    }
}

@Composable
private fun EmptyFeedList(
    modifier: Modifier = Modifier
) {
    // The 10dp column gap plus the text's 8dp top padding leaves 18dp between icon and message,
    // and the pair is centered vertically in the full area.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.nic_empty_feed),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        Text(
            text = stringResource(R.string.feed_empty_message),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Defaults for the separator: a 40dp icon and 5dp padding on every side of its content.
 */
private val NewPublicationsEndSeparatorIconSize = 40.dp
private val NewPublicationsEndSeparatorContentPadding = 5.dp

@Composable
internal fun NewPublicationsEndSeparator(
    modifier: Modifier = Modifier,
    iconSize: Dp = NewPublicationsEndSeparatorIconSize,
    contentPadding: PaddingValues = PaddingValues(NewPublicationsEndSeparatorContentPadding),
) {
    // The column fills the box's width, so the TopStart alignment only fixes it to the top; its
    // children are still centered horizontally by the column.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.nic_done),
                contentDescription = stringResource(R.string.feed_separator_description),
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.primary
            )
            // Spacers give 12dp between icon and title and 8dp between title and description.
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.feed_separator_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.feed_separator_description),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Preview places the separator at the top of a full-size box so its centering across the width can
 * be checked.
 */
@Preview
@Composable
private fun NewPublicationsEndSeparatorPreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        NewPublicationsEndSeparator(
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
