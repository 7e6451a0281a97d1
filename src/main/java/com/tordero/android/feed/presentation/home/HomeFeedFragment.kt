/*
 * Renders the home feed as a Compose screen hosted in a fragment. The fragment gathers view-model
 * actions into one HomeFeedScreenArgs bundle. HomeFeedScreen collects the view model's UI state
 * and its unseen-notifications count into a Scaffold with a top bar, a message host and a
 * scroll-to-top button. HomeFeedContainer picks loading, error or list content from that state and
 * wraps it in pull-to-refresh, while HomeFeed lays out each keyed feed entry plus optional
 * page-error and page-loading rows. The list state is created once in HomeFeedScreen and passed
 * down, so the scroll-to-top button and the prefetch notifier both track the same scroll position.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBar
import com.tordero.android.core.presentation.design_system.PageLoading
import com.tordero.android.core.presentation.design_system.ScrollToTopButton
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier
import com.tordero.android.core.presentation.theme.AppColors
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.launch

class HomeFeedFragment : BaseComposeMvvmFragment() {

    /**
     * Koin's viewModel delegate resolves lazily, so the view model is only obtained when args or
     * ComposeContent first reads it.
     */
    override val viewModel: HomeFeedViewModel by viewModel()

    /**
     * Built lazily on first use and then kept, so every recomposition of ComposeContent receives
     * the same args instance and the same lambda objects rather than fresh ones.
     */
    private val args: HomeFeedScreenArgs by lazy {
        // Taps on the top-bar user and on a feed item's publisher both reduce the UserModel to its
        // id and end up in the same view-model method.
        HomeFeedScreenArgs(
            onRequestLoadNextPage = viewModel::loadNextPage,
            onUserClicked = { viewModel.onUserClicked(it.id) },
            onSearchClicked = viewModel::onSearchClicked,
            onCreatePostClicked = viewModel::onCreatePostClicked,
            onNotificationsClicked = viewModel::onNotificationsClicked,
            onRefreshClicked = viewModel::refreshFeed,
            onFeedItemClicked = viewModel::onFeedItemClicked,
            onFeedItemMenuClicked = viewModel::onFeedItemMenuClicked,
            onFeedItemPublisherClicked = { viewModel.onUserClicked(it.id) },
            onShowAllShortsClicked = viewModel::onShowAllShortsClicked,
        )
    }

    @Composable
    override fun ComposeContent() {
        // The fragment hands its view model and its cached args to the screen; all state reading
        // and event routing happen from there.
        HomeFeedScreen(
            model = viewModel,
            args = args,
        )
    }
}

/**
 * Index the first visible item must reach before the scroll-to-top button appears; with 3, the
 * button shows once the fourth row (index 3) is at the top of the list.
 */
private const val showScrollToTopButtonVisibleItemsThreshold = 3
/**
 * Blurred shadow applied to the white captions on short-video cards to keep them readable over the
 * preview image.
 */
private val textShadow = Shadow(blurRadius = 8f)

@Composable
fun HomeFeedScreen(
    model: HomeFeedViewModel,
    args: HomeFeedScreenArgs
) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the fragment's
    // lifecycle is below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    val unseenNotificationsCount by model.unseenNotificationsCountState.collectAsStateWithLifecycle()

    val coroutineScope = rememberCoroutineScope()
    val homeFeedListState = rememberLazyListState()
    // derivedStateOf turns the changing first-visible index into a boolean, so readers are only
    // invalidated when the threshold is crossed. Scrolling from index 5 to 6 keeps it true and
    // causes no update, while scrolling from 3 to 2 flips it to false.
    val showScrollToTopButton = remember {
        derivedStateOf {
            homeFeedListState.firstVisibleItemIndex >= showScrollToTopButtonVisibleItemsThreshold
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MainTopAppBar(
                model = state.user,
                notificationsCount = unseenNotificationsCount,
                onUserClicked = args.onUserClicked,
                onSearchClicked = args.onSearchClicked,
                onCreatePostClicked = args.onCreatePostClicked,
                onNotificationsClicked = args.onNotificationsClicked
            )
        },
        snackbarHost = {
            UiMessagesContainer(messagesChannel = model.messagesChannel)
        },
        floatingActionButton = {
            ScrollToTopButton(
                isVisible = remember { { showScrollToTopButton.value } },
                onClick = {
                    coroutineScope.launch {
                        // animateScrollToItem is a suspend call, so it runs in the
                        // composition-bound coroutine scope; the scroll is cancelled if the screen
                        // leaves composition.
                        homeFeedListState.animateScrollToItem(0)
                    }
                }
            ) {
                // The icon has no content description.
                Icon(painter = painterResource(id = R.drawable.nic_arrow_up), contentDescription = null)
            }
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->
        HomeFeedContainer(
            state = state,
            args = args,
            homeFeedListState = homeFeedListState,
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        )
    }
}

@Composable
private fun HomeFeedContainer(
    state: HomeFeedState,
    args: HomeFeedScreenArgs,
    homeFeedListState: LazyListState,
    modifier: Modifier
) {
    // The spinner's refreshing flag comes from the UI state rather than local state, so the
    // indicator only stops once the view model reports that refreshing has finished.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.refreshing,
        onRefresh = args.onRefreshClicked,
    )

    Box(
        modifier = modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.Center
    ) {
        // The branches are checked in order: if loading and hasError are both true, only the
        // progress indicator shows. A null feed in the else branch renders as an empty list
        // instead of failing.
        when {
            state.loading -> {
                CircularProgressIndicator()
            }

            state.hasError -> {
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    onRetryClick = args.onRefreshClicked
                )
            }

            else -> {
                HomeFeed(
                    feed = state.feed ?: emptyMap(),
                    onRequestLoadNextPage = args.onRequestLoadNextPage,
                    onFeedItemClicked = args.onFeedItemClicked,
                    onFeedItemMenuClicked = args.onFeedItemMenuClicked,
                    onFeedItemPublisherClicked = args.onFeedItemPublisherClicked,
                    onShowAllShortsClicked = args.onShowAllShortsClicked,
                    homeFeedListState = homeFeedListState,
                    pageLoading = state.pageLoading,
                    pageError = state.pageError,
                )
            }
        }

        // Declared after the content so it is drawn on top of it inside the Box; it is pinned to
        // the top centre regardless of the Box's centred alignment.
        PullRefreshIndicator(
            refreshing = state.refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun HomeFeed(
    feed: Map<Key, HomeFeedListItem>,
    onRequestLoadNextPage: () -> Unit,
    onFeedItemClicked: (HomeFeedListItem) -> Unit,
    onFeedItemMenuClicked: (HomeFeedListItem) -> Unit,
    onFeedItemPublisherClicked: (UserModel) -> Unit,
    onShowAllShortsClicked: () -> Unit,
    homeFeedListState: LazyListState = rememberLazyListState(),
    pageLoading: Boolean = false,
    pageError: Throwable? = null
) {
    // Receives the same list state the LazyColumn uses, together with a callback that forwards to
    // onRequestLoadNextPage.
    LaunchPrefetchDistanceNotifier(
        lazyListState = homeFeedListState,
        onRequestNextPage = { onRequestLoadNextPage() }
    )

    LazyColumn(
        state = homeFeedListState,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Rows appear in the map's iteration order, and each entry's key becomes the lazy item
        // key, so a row keeps its identity and remembered state when entries are added around it.
        feed.forEach { (feedItemKey, feedItem) ->
            item(key = feedItemKey) {
                HomeFeedItem(
                    item = feedItem,
                    onFeedItemClicked = onFeedItemClicked,
                    onFeedItemMenuClicked = onFeedItemMenuClicked,
                    onFeedItemPublisherClicked = onFeedItemPublisherClicked,
                    onShowAllShortsClicked = onShowAllShortsClicked
                )
            }
        }

        // The page-error row and the loading row are independent checks, so both can appear at
        // once, with the error above the spinner. The error row's retry goes back to
        // onRequestLoadNextPage.
        if (pageError != null) {
            // Keyed with a key generated from the page-error type, so it is not tied to any feed
            // entry key.
            item(key = KeyGenerator.generateTypedKey(type = pageErrorComposableKeyType.type)) {
                HomeFeedPageError(onRequestLoadNextPage)
            }
        }

        if (pageLoading) {
            item(key = KeyGenerator.generateTypedKey(type = pageLoadingComposableKeyType.type)) {
                PageLoading()
            }
        }
    }
}

/**
 * Lays out a header with the rail title and a show-all button, followed by a horizontally
 * scrolling list of short-video cards keyed by the map's keys in iteration order.
 */
@Composable
fun HomeFeedShorts(
    shorts: Map<Key, HomeFeedListItem.ShortVideosList.ShortVideo>,
    onShowAllClicked: () -> Unit,
    onFeedItemClicked: (HomeFeedListItem) -> Unit,
    onFeedItemMenuClicked: (HomeFeedListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take all width left over after the button, which pushes
            // the show-all button to the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.home_feed_shorts_title),
                fontSize = 18.sp,
                style = MaterialTheme.typography.titleMedium,
            )
            TextButton(onClick = onShowAllClicked) {
                Text(
                    text = stringResource(R.string.home_feed_shorts_show_all),
                    color = MaterialTheme.colorScheme.tertiary
                )
            }
        }

        // The rail has a fixed 265 dp height, which sets the vertical space the cards inside it
        // can take; the bottom padding leaves room below the cards.
        LazyRow(
            modifier = Modifier
                .height(265.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            shorts.forEach { (itemKey, item) ->
                item(key = itemKey) {
                    HomeFeedShortItem(
                        item = item,
                        onFeedItemClicked = onFeedItemClicked,
                        onFeedItemMenuClicked = onFeedItemMenuClicked
                    )
                }
            }
        }
    }
}

@Composable
fun HomeFeedShort(
    model: ShortVideoModel,
    onClicked: () -> Unit,
    onMenuClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The plural form is chosen from the raw integer viewsCount, while the number shown in the
    // text comes from the compact formatter, so the grammar matches the exact count even when the
    // displayed figure is abbreviated.
    val viewsCountString = pluralStringResource(
        R.plurals.views_count,
        model.viewsCount,
        LocalizationHelper.formatCompactNumber(model.viewsCount.toLong())
    )
    // The whole card is clickable through the Surface's onClick and has a fixed 165 dp width; its
    // height comes from the surrounding constraints.
    Surface(
        modifier = modifier.width(165.dp),
        shape = AppShapes.RoundedCornerShape12,
        color = MaterialTheme.colorScheme.surfaceVariant,
        onClick = onClicked
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The preview fills the card and is cropped to cover it, and crossfade softens the
            // switch from empty to loaded image.
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
                model = ImageRequest.Builder(LocalContext.current)
                    .crossfade(true)
                    .data(model.preview)
                    .build(),
                contentDescription = null
            )
            // The menu button is declared after the image so it is drawn above it at the top-end
            // corner. It has its own click handler, separate from the card's onClicked.
            IconButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = onMenuClicked,
            ) {
                Image(painter = painterResource(id = R.drawable.nic_more_vert_shadow), contentDescription = null)
            }
            // Caption column anchored to the bottom-start of the card, on top of the preview.
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The description is capped at two lines and the views line at one, both ending in
                // an ellipsis, so long text cannot grow past the bottom overlay.
                Text(
                    text = model.description,
                    color = AppColors.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall.copy(shadow = textShadow),
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = viewsCountString,
                    color = AppColors.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium.copy(shadow = textShadow)
                )
            }
        }
    }
}

/**
 * One row of the home feed: a publication or the short-video rail (FeedItemContent).
 */
@Composable
private fun LazyItemScope.HomeFeedItem(
    item: HomeFeedListItem,
    onFeedItemClicked: (HomeFeedListItem) -> Unit,
    onFeedItemMenuClicked: (HomeFeedListItem) -> Unit,
    onFeedItemPublisherClicked: (UserModel) -> Unit,
    onShowAllShortsClicked: () -> Unit
) {
    // The result of FeedItemContent is called with this LazyItemScope as its argument, which is
    // why this wrapper and the two below are declared as LazyItemScope extensions.
    FeedItemContent(item, onFeedItemClicked, onFeedItemMenuClicked, onFeedItemPublisherClicked, onShowAllShortsClicked)(this)
}

/**
 * The row shown when the next page failed to load (LoadNextPageErrorItem).
 */
@Composable
private fun LazyItemScope.HomeFeedPageError(onRequestLoadNextPage: () -> Unit) {
    // The retry callback passed in is the same next-page request used by the prefetch notifier.
    LoadNextPageErrorItem(onRequestLoadNextPage)(this)
}

/**
 * One short video of the rail (ShortVideoItemContent).
 */
@Composable
private fun LazyItemScope.HomeFeedShortItem(
    item: HomeFeedListItem.ShortVideosList.ShortVideo,
    onFeedItemClicked: (HomeFeedListItem) -> Unit,
    onFeedItemMenuClicked: (HomeFeedListItem) -> Unit
) {
    // The item and both click handlers are forwarded unchanged.
    ShortVideoItemContent(item, onFeedItemClicked, onFeedItemMenuClicked)(this)
}
