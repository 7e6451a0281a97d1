/*
 * Hosts the news feed screen in a fragment. The fragment hands its view model and click handlers
 * to NewsFeedScreen, which collects the view model's UI state, unseen notifications count and
 * upload progress. The screen shows a spinner while loading and an error view with retry on error.
 * Otherwise it shows an upload progress strip above a tabbed pager. Pages are built once from the
 * FeedPublicationsType entries, and each page gets its own list view model keyed by feed type.
 * Only the NEWS page gets a banner header, and its click goes through the same event sink the
 * lists use.
 */
package com.tordero.android.feed.presentation.newsfeed

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.content_creation.data.model.ActiveUploadsProgressSummary
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBar
import com.tordero.android.core.presentation.design_system.contentupload.AnimatedContentUploadProgressIndicator
import com.tordero.android.core.presentation.design_system.ummatoken.UmmaTokenInvestBanner
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.feedlist.FeedListWithPullRefreshIndicator
import com.tordero.android.feed.presentation.feedlist.FeedPage
import com.tordero.android.feed.presentation.feedlist.FeedTabBar
import com.tordero.android.feed.presentation.feedlist.feedListItemCreatorForType
import com.tordero.android.feed.presentation.feedlist.vm.NewsFeedListViewModel
import com.tordero.android.feed.presentation.util.titleRes
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

class NewsFeedFragment : BaseComposeMvvmFragment() {

    /**
     * Resolved through Koin; the same instance also supplies every click callback and the retry
     * action passed to the screen below.
     */
    override val viewModel: NewsFeedViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        NewsFeedScreen(
            model = viewModel,
            args = NewsFeedScreenArgs(
                onUserClick = viewModel::onUserClick,
                onSearchClick = viewModel::onSearchClick,
                onCreatePostClick = viewModel::onCreatePostClick,
                onNotificationsClicked = viewModel::onNotificationsClicked,
                onRefreshClick = viewModel::refresh
            )
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun NewsFeedScreen(
    model: NewsFeedViewModel,
    args: NewsFeedScreenArgs
) {
    // Collected with the lifecycle-aware collector, so updates are only gathered while the
    // fragment's lifecycle is at least STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    val unseenNotificationsCount =
        model.unseenNotificationsCountState.collectAsStateWithLifecycle()

    // Kept as a State object rather than a delegated value, so the provider lambda below reads
    // .value only inside the progress indicator. A change in progress then recomposes the
    // indicator instead of this whole content block.
    val uploadProgressState = model.uploadProgressState.collectAsStateWithLifecycle()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MainTopAppBar(
                model = state.currentUser,
                notificationsCount = unseenNotificationsCount.value,
                onUserClicked = args.onUserClick,
                onSearchClicked = args.onSearchClick,
                onCreatePostClicked = args.onCreatePostClick,
                onNotificationsClicked = args.onNotificationsClicked
            )
        },
        snackbarHost = {
            UiMessagesContainer(model.uiMessagesChannel)
        },
        containerColor = MaterialTheme.colorScheme.surface,
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Loading is checked first, so if both loading and an error are set the spinner
                // wins. The feed appears only when neither is set.
                when {
                    state.loading -> CircularProgressIndicator()
                    state.hasError -> {
                        ErrorView(
                            Modifier.fillMaxSize(),
                            onRetryClick = args.onRefreshClick
                        )
                    }

                    else -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Remembered per State object, so the lambda keeps the same identity
                            // across recompositions and does not by itself force the indicator to
                            // recompose.
                            val contentUploadProgressProvider = remember(uploadProgressState) {
                                {
                                    uploadProgressState.value
                                }
                            }
                            ContentUploadProgressIndicator(
                                contentUploadProgressProvider = contentUploadProgressProvider,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp, vertical = 8.dp)
                            )
                            NewsFeed(
                                feedListEventSink = model::feedListEventSink,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Shared by every feed page as the gap between list items.
 */
private val feedListItemsSpacing = 20.dp

@Composable
private fun ContentUploadProgressIndicator(
    contentUploadProgressProvider: () -> ActiveUploadsProgressSummary?,
    modifier: Modifier = Modifier
) {
    // A null summary draws nothing and takes no space in the column.
    val progress = contentUploadProgressProvider()
        ?: return
    // Visibility turns off once totalProgress reaches 1f: for example, 0.67 keeps the indicator
    // shown and 1.0 hides it.
    AnimatedContentUploadProgressIndicator(
        total = progress.total,
        completed = progress.completed,
        totalProgress = progress.totalProgress,
        isVisible = progress.totalProgress < 1f,
        modifier = modifier
    )
}

@Composable
private fun NewsFeed(
    feedListEventSink: (FeedListEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Built once for this composition and indexed in enum order, so tab order follows
    // FeedPublicationsType.entries. Titles are resolved from the context at that moment and are
    // not re-read if it changes later.
    val pages = remember {
        FeedPublicationsType.entries
            .mapIndexed { index, feedPublicationsType ->
                FeedPage(
                    index = index,
                    title = context.getString(feedPublicationsType.titleRes),
                    feedType = feedPublicationsType,
                    feedListItemsSpacing = feedListItemsSpacing,
                    drawFeedListDividers = true,
                    feedListItemUiDelegate = feedListItemCreatorForType(feedPublicationsType)
                )
            }
            .toImmutableList()
    }
    // The page count comes from the same list, so the tab bar and pager always agree on how many
    // pages exist.
    val pagerState = rememberPagerState(pageCount = { pages.size })

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tab bar and the pager receive the same pagerState, so both reflect one current page.
        FeedTabBar(
            pagerState,
            pages,
            Modifier.fillMaxWidth()
        )
        NewsFeedPager(
            state = pagerState,
            pages = pages,
            feedListEventSink = feedListEventSink,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun NewsFeedPager(
    state: PagerState,
    pages: ImmutableList<FeedPage>,
    feedListEventSink: (FeedListEvent) -> Unit,
    modifier: Modifier = Modifier,
    beyondBoundsPageCount: Int = 2
) {
    // By default two pages on each side of the visible one stay composed. With three or fewer feed
    // types, every page and its list view model stays alive whichever page is current.
    HorizontalPager(
        state = state,
        modifier = modifier,
        beyondViewportPageCount = beyondBoundsPageCount,
        key = { pages[it].feedType }
    ) {
        val page = pages[it]
        // One view model instance per feed type
        val key = remember(page) { "${page.feedType}@${NewsFeedListViewModel::class.java.canonicalName}" }
        // Only the current page reports itself visible; neighbouring pages composed ahead of time
        // get false.
        val isPageVisible = state.currentPage == it
        val headerContent: (@Composable () -> Unit)?
        if (page.feedType == FeedPublicationsType.NEWS) {
            // The URL is read from a string resource, and a tap goes out as a UrlClick event
            // through the shared sink rather than being handled here.
            headerContent = {
                val tgUrl = stringResource(R.string.umma_token_telegram_community_url)
                UmmaTokenInvestBanner(
                    onClick = {
                        feedListEventSink(FeedListEvent.UrlClick(tgUrl))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .padding(horizontal = 12.dp),
                    shape = AppShapes.RoundedCornerShape10
                )
            }
        } else {
            headerContent = null
        }
        // Koin creates the model the first time this key is requested and returns the stored one
        // afterwards. The feed type and sink are used as constructor parameters only at that
        // creation.
        val model: NewsFeedListViewModel = koinViewModel(key = key) {
            parametersOf(page.feedType, feedListEventSink)
        }
        // Spacing and dividers come from the FeedPage, so each page's look is set where the pages
        // are built above. Every page sends publication-seen events.
        FeedListWithPullRefreshIndicator(
            viewModel = model,
            feedItemDelegate = page.feedListItemUiDelegate,
            isCurrentlyVisible = isPageVisible,
            modifier = Modifier.fillMaxSize(),
            header = headerContent,
            sendPublicationSeenEvents = true,
            drawDividers = page.drawFeedListDividers,
            itemsSpacing = page.feedListItemsSpacing
        )
    }
}
