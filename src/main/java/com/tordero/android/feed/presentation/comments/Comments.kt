/*
 * Shows a paginated comment list as one of three screens: a centered spinner for the first load, a
 * full-size error view with retry, or the scrolling list. Comments picks the screen from
 * CommentsState, and CommentsLazyList draws each comment with callbacks bound to that comment.
 * Page-level error and loading rows are added below the last comment. Requests for the next page
 * come from the prefetch notifier watching the list's scroll state, and retrying a failed page
 * calls that same callback.
 */
package com.tordero.android.feed.presentation.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.PageError
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier
import com.tordero.android.core.presentation.model.BasicUserUiModel
import com.tordero.android.core.presentation.model.BasicUserUiModel.Companion.toUiModel
import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.toUiModel
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.comments.uielements.Comment
import com.tordero.android.user.domain.model.UserModel

/**
 * Default vertical gap between rows, shared by both composables so the list spacing matches when
 * the caller passes nothing.
 */
private val CommentsListDefaultSpacing = 16.dp

/**
 * The caller's modifier goes to the outer Box. The inner view always fills that Box, so the Box's
 * size decides the area. The list state is remembered by default; a caller can pass its own to
 * keep or control the scroll position.
 */
@Composable
fun Comments(
    state: CommentsState,
    onRefreshClick: () -> Unit,
    onRequestLoadNextPage: () -> Unit,
    onPublisherClick: (UserModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onMenuClick: (CommentModel) -> Unit,
    onReplyClick: (CommentModel) -> Unit,
    onReactionClick: (Int, CommentModel) -> Unit,
    onTranslateClick: (CommentModel) -> Unit,
    onBackTranslateClick: (CommentModel) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    spacing: Dp = CommentsListDefaultSpacing,
    contentPadding: PaddingValues = PaddingValues(16.dp),
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The order of branches matters: a state with both loading and hasError set shows only the
        // spinner, never the error view.
        when {
            state.loading -> {
                CircularProgressIndicator()
            }

            // The full-screen retry calls onRefreshClick to reload everything, unlike the
            // page-error row further down, which retries only the next page.
            state.hasError -> {
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    onRetryClick = onRefreshClick,
                )
            }

            else -> {
                // pageLoading and pageError reach the screen only in this branch, so page footers
                // stay hidden while the first load runs or has failed.
                CommentsLazyList(
                    data = state.comments,
                    pageLoading = state.pageLoading,
                    pageError = state.pageError,
                    onRequestLoadNextPage = onRequestLoadNextPage,
                    onPublisherClick = onPublisherClick,
                    onTextEntityClick = onTextEntityClick,
                    onMenuClick = onMenuClick,
                    onReplyClick = onReplyClick,
                    onReactionClick = onReactionClick,
                    onTranslateClick = onTranslateClick,
                    onBackTranslateClick = onBackTranslateClick,
                    listState = lazyListState,
                    modifier = Modifier.fillMaxSize(),
                    spacing = spacing,
                    contentPadding = contentPadding,
                )
            }
        }
    }
}

@Composable
private fun CommentsLazyList(
    data: CommentsData?,
    pageLoading: Boolean,
    pageError: ErrorUiModel?,
    onRequestLoadNextPage: () -> Unit,
    onPublisherClick: (UserModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onMenuClick: (CommentModel) -> Unit,
    onReplyClick: (CommentModel) -> Unit,
    onReactionClick: (Int, CommentModel) -> Unit,
    onTranslateClick: (CommentModel) -> Unit,
    onBackTranslateClick: (CommentModel) -> Unit,

    listState: LazyListState,
    modifier: Modifier = Modifier,
    spacing: Dp = CommentsListDefaultSpacing,
    contentPadding: PaddingValues = PaddingValues(16.dp),
) {
    // Passes onRequestLoadNextPage to the notifier with this list's state, so next-page requests
    // follow scrolling rather than any single row being composed.
    LaunchPrefetchDistanceNotifier(
        lazyListState = listState,
        onRequestNextPage = onRequestLoadNextPage,
    )

    // A null list is drawn as empty. With no comments, only the footer rows can show, if their
    // flags are set.
    val totalData = data ?: emptyList()

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each row is keyed by its item's key, so placement animations and scroll position follow
        // the comment when pages are prepended or inserted. LazyColumn rejects duplicate keys, so
        // comment keys must stay unique and must differ from the footer keys.
        items(
            count = totalData.size,
            key = { index ->
                totalData[index].key
            },
        ) { index ->
            val item = totalData[index]

            // Each callback is wrapped to capture item.comment, so the row calls plain lambdas.
            // The reply button and the replies counter both go to onReplyClick. For a reaction,
            // the chosen reaction's int comes first, then the comment.
            Comment(
                commentText = item.comment.text.toUiModel(),
                commentState = item.comment.translationData.state,
                user = item.comment.publisher.toUiModel(),
                timestamp = item.comment.timestamp,
                reactionsStats = item.comment.reactionsStats,
                onTextEntityClick = onTextEntityClick,
                onMenuClick = { onMenuClick(item.comment) },
                onReplyClick = { onReplyClick(item.comment) },
                onPublisherClick = { onPublisherClick(item.comment.publisher) },
                onReactionClick = { onReactionClick(it, item.comment) },
                onTranslateClick = { onTranslateClick(item.comment) },
                onRevertTranslationClick = { onBackTranslateClick(item.comment) },
                modifier = Modifier.animateItemPlacement(),
                isPinned = item.comment.isPinned,
                repliesCount = item.comment.repliesCount,
                onRepliesClick = { onReplyClick(item.comment) },
            )
        }

        // The footers come after the comments in a fixed order. If both pageError and pageLoading
        // are set, the error row appears above the spinner.
        if (pageError != null) {
            item(
                key = KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type),
            ) {
                PageError(
                    onRetryClicked = onRequestLoadNextPage,
                )
            }
        }
        if (pageLoading) {
            // The loading row gets a key built from its own type, separate from the error row's,
            // so the two footers never share a key.
            item(
                key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type),
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
