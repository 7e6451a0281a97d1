/*
 * Builds a profile screen where a cover photo sits behind a vertically scrolling column whose top
 * is an empty placeholder, so the cover shows through until the column scrolls over it.
 * ProfileScaffold owns the outer ScrollState and turns its pixel offset into a 0-to-1 collapse
 * progress. That progress shifts the cover upward, fades in a scrim behind the top app bar and
 * shows an opaque surface over the cover once fully collapsed. ProfileContentList lays out the
 * placeholder, the header and, optionally, a tab bar and a pager sized to fill the screen. A
 * nested scroll connection makes upward drags in the feed scroll the outer column first.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.feedlist.FeedPage
import com.tordero.android.feed.presentation.feedlist.FeedTabBar
import com.tordero.android.user.presentation.utils.rememberProfileFeedPages

import kotlinx.collections.immutable.ImmutableList

import kotlin.math.min

@Composable
fun ProfileScaffold(
    userId: Long,
    isMyProfile: Boolean,
    coverUrl: String,
    feedListEventSink: (FeedListEvent) -> Unit,
    topAppBar: @Composable () -> Unit,
    uiMessagesContainer: @Composable () -> Unit,
    profileHeaderContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    showProfileFeed: Boolean = true,
) {
    // Shared by the column's verticalScroll, the collapse progress and the nested scroll
    // connection, so all three see the same pixel offset.
    val outerListState = rememberScrollState()
    val feedListPages = rememberProfileFeedPages()
    // The page count is supplied lazily from feedListPages.
    val pagerState = rememberPagerState { feedListPages.size }

    // Converted to pixels so it can be compared directly with ScrollState.value, which counts
    // pixels.
    val coverPlaceholderHeightPx = with(LocalDensity.current) {
        ProfileScaffoldDefaults.CoverPlaceHolderHeight.toPx()
    }
    // Upward scrolls are consumed by the outer list first; downward scrolls go to the pager.
    val pagerNestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * A negative available.y means content moving up, and dispatchRawDelta expects the
             * opposite sign. ScrollState clamps to its range and returns only what it used, so the
             * rest goes on to the pager. Example: available.y = -30 with 10px of outer scroll left
             * consumes 10, returns (0, -10) and leaves -20 for the pager.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Passing positive deltas through untouched gives the feed the first chance to
                // scroll back toward its own top.
                if (available.y > 0) return Offset.Zero
                val consumed = outerListState.dispatchRawDelta(-available.y)
                return Offset(0f, -consumed)
            }
        }
    }
    // The ratio of scroll offset to placeholder height, capped at 1 by min. With a 300px
    // placeholder, 150px of scroll gives 0.5, and 450px gives 1.
    val coverCollapsingProgressState = remember {
        derivedStateOf {
            val scrollValue = outerListState.value
            val height = min(scrollValue.toFloat(), coverPlaceholderHeightPx)
            height / coverPlaceholderHeightPx
        }
    }
    // Becomes true at 90% collapse. derivedStateOf only notifies readers when the boolean flips,
    // not on every scrolled pixel.
    val appBarScrimVisibility = remember {
        derivedStateOf {
            coverCollapsingProgressState.value >= TopAppBarAnimationTriggerThreshold
        }
    }
    // True only once the scroll reaches or passes the full placeholder height, because min makes
    // the ratio exactly 1 there.
    val coverScrimVisibility = remember {
        derivedStateOf {
            coverCollapsingProgressState.value == 1f
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            Box(Modifier.height(IntrinsicSize.Min)) {
                // IntrinsicSize.Min on the enclosing Box makes it as tall as topAppBar, so
                // matchParentSize limits the scrim to the app bar's area.
                AnimatedVisibility(
                    visible = appBarScrimVisibility.value,
                    modifier = Modifier.matchParentSize(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.linearGradient(
                                        colors = listOf(
                                            MaterialTheme.colorScheme.surface.copy(alpha = 0.88f),
                                            MaterialTheme.colorScheme.surface.copy(alpha = 0.88f),
                                            Color.Transparent,
                                        ),
                                    ),
                                ),
                        )
                    },
                )
                // Placed after the scrim so the app bar draws on top of it.
                topAppBar()
            }
        },
        snackbarHost = uiMessagesContainer,
        containerColor = MaterialTheme.colorScheme.surface,

        ) { padding ->
        // Scaffold padding without the top inset
        val layoutDirection = LocalLayoutDirection.current
        // Dropping the top inset lets the column start at the top of the screen beneath the app
        // bar, aligned with the cover behind it.
        val contentPadding = PaddingValues(
            start = padding.calculateLeftPadding(layoutDirection),
            end = padding.calculateRightPadding(layoutDirection),
            bottom = padding.calculateBottomPadding(),
        )
        // Children stack in order, with later ones drawn above: the cover, then the opaque
        // surface, then the scrolling content.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            val coverModifier = Modifier
                .fillMaxWidth()
                .height(ProfileCoverPhotoDefaults.Height)
                .graphicsLayer {
                    // The shift is proportional to progress: at 0.5 the cover moves up 35dp, and
                    // at 1 it moves the full 70dp.
                    translationY = -CoverTranslationY.toPx() * coverCollapsingProgressState.value
                }
            ProfileCoverPhoto(url = coverUrl, modifier = coverModifier)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Toggled through the layer's alpha rather than by adding or removing the
                        // box, and it switches between fully hidden and fully shown with no fade.
                        alpha = if (coverScrimVisibility.value) 1f else 0f
                    }
                    .background(MaterialTheme.colorScheme.surface),
            )

            // With the outer list fully scrolled, this puts the tab bar just under the app bar and
            // lets the pager fill the rest above the bottom padding. For example, 800dp with no
            // bottom padding gives 800 - 64 - 40 = 696dp.
            val pagerViewportHeight =
                maxHeight - TopAppBarHeight - TabBarHeight - padding.calculateBottomPadding()
            // Applies the side and bottom insets only, so the column can scroll up under the app
            // bar.
            val contentPaddingModifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
            ProfileContentList(
                userId = userId,
                isMyProfile = isMyProfile,
                pagerState = pagerState,
                feedListPages = feedListPages,
                contentListState = outerListState,
                pagerNestedScrollConnection = pagerNestedScrollConnection,
                pagerViewportHeight = pagerViewportHeight,
                feedListEventSink = feedListEventSink,
                modifier = contentPaddingModifier,
                profileHeaderContent = profileHeaderContent,
                showProfileFeed = showProfileFeed,
            )
        }
    }
}

@Composable
private fun ProfileContentList(
    userId: Long,
    isMyProfile: Boolean,
    pagerState: PagerState,
    feedListPages: ImmutableList<FeedPage>,
    contentListState: ScrollState,
    pagerNestedScrollConnection: NestedScrollConnection,
    pagerViewportHeight: Dp,
    feedListEventSink: (FeedListEvent) -> Unit,
    profileHeaderContent: @Composable (ColumnScope.() -> Unit),
    modifier: Modifier = Modifier,
    showProfileFeed: Boolean = true,
) {
    // verticalScroll measures its children with unbounded height, which is why the pager below is
    // given an explicit height.
    Column(
        modifier = modifier.verticalScroll(contentListState),
    ) {
        // A transparent spacer over the cover area. Scrolling it out of view is what moves the
        // collapse progress from 0 to 1.
        Box(
            modifier = Modifier.height(ProfileScaffoldDefaults.CoverPlaceHolderHeight),
        )

        profileHeaderContent()

        // When false, only the placeholder and header scroll, and the pager state and nested
        // scroll connection go unused.
        if (showProfileFeed) {
            FeedTabBar(
                pagerState = pagerState,
                pages = feedListPages,
                modifier = Modifier.fillMaxWidth(),
            )
            // Its height comes from the caller, so it stays bounded inside the scrolling column.
            ProfileFeedPager(
                userId = userId,
                isMyProfile = isMyProfile,
                state = pagerState,
                pages = feedListPages,
                pageNestedScrollConnection = pagerNestedScrollConnection,
                feedListEventSink = feedListEventSink,
                modifier = Modifier.height(pagerViewportHeight),
            )
        }
    }
}

/**
 * Compared against collapse progress, so the app bar scrim appears after 90% of the placeholder
 * height has scrolled away.
 */
private const val TopAppBarAnimationTriggerThreshold = 0.9f

/**
 * The farthest the cover shifts upward, reached at full collapse.
 */
internal val CoverTranslationY = 70.dp
/**
 * Subtracted from the available height along with TabBarHeight to size the pager viewport.
 */
internal val TopAppBarHeight = 64.dp
internal val TabBarHeight = 40.dp
