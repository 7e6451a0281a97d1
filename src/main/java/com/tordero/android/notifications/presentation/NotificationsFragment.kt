/*
 * Shows the notifications screen for a Koin-provided view model: a top bar with back and settings
 * actions, then a body chosen from the view model's state. The body shows a spinner while the
 * first load runs, a retry view on error, an empty message when there is no data, and otherwise a
 * mark-all-as-read button above a paged list grouped by date. User input flows back either through
 * view model method references or through the state's eventSink, which each notification row
 * receives. Nearing the list end asks the view model for the next page.
 */
package com.tordero.android.notifications.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBarIconButton
import com.tordero.android.core.presentation.design_system.PageError
import com.tordero.android.core.presentation.design_system.PageLoading
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier
import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.notifications.presentation.uielements.Notification
import com.tordero.android.notifications.presentation.uielements.NotificationDateHeader
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseComposeMvvmFragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so it follows the fragment's view-model
     * scope.
     */
    override val viewModel: NotificationsViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        NotificationsScreen(viewModel = viewModel)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NotificationsScreen(viewModel: NotificationsViewModel) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.notifications_title),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = viewModel::goBack,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.nic_chevron_back),
                            contentDescription = null,
                        )
                    }
                },
                actions = {
                    MainTopAppBarIconButton(
                        iconRes = R.drawable.nic_settings,
                        onClick = viewModel::goToNotificationSettings,
                    )
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues ->
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // The Box centres the spinner, error view and empty message; the state read above is
        // collected only while the lifecycle is at least started.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center,
        ) {
            // Checks run in order: loading wins over error, and error wins over content, so the
            // branches never show a list beside a spinner or error view.
            if (state.loading) {
                CircularProgressIndicator()
            } else if (state.hasError) {
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    onRetryClick = viewModel::refreshNotifications,
                )
            } else {
                val notifications = state.notifications
                // Both null (nothing loaded, or the paginator reported empty data) and an empty
                // map lead to the empty message.
                if (notifications.isNullOrEmpty()) {
                    EmptyNotifications()
                } else {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Disabled while a mark-all request runs; the view model clears the flag
                        // when that request finishes.
                        MarkAllAsReadButton(
                            isLoading = state.markAllAsSeenLoading,
                            onClick = viewModel::markAllNotificationsAsRead,
                        )
                        // The list takes the remaining height via weight, so it scrolls below the
                        // fixed button; both the prefetch trigger and the page-error retry call
                        // loadNextPage.
                        NotificationsList(
                            data = notifications,
                            formatter = viewModel.notificationTextFormatter,
                            pageLoading = state.pageLoading,
                            pageError = state.pageError,
                            loadNextPage = viewModel::loadNextPage,
                            onRetryClick = viewModel::loadNextPage,
                            eventSink = state.eventSink,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Text button whose label greys out and gains a small spinner while the request runs; clicks are
 * ignored during that time.
 */
@Composable
private fun MarkAllAsReadButton(
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition and the ripple keeps its
    // press state.
    val source = remember { MutableInteractionSource() }
    val indication = rememberRipple(color = MaterialTheme.colorScheme.primary.copy(0.3f))
    // Modifier order matters: the outer horizontal padding lies outside the clipped, clickable
    // region, while the inner 8 dp padding lies inside it, enlarging the rounded ripple around the
    // text.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .clip(AppShapes.RoundedCornerShape8)
            .clickable(
                interactionSource = source,
                enabled = !isLoading,
                indication = indication,
                onClick = onClick,
            )
            // pressed area
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.notifications_mark_all_as_read),
            color = if (isLoading)
                MaterialTheme.colorScheme.onSurfaceVariant
            else MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge,
        )
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(14.dp),
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * Renders each date group as a sticky header followed by its rows, then at most the page-error and
 * page-loading footers, with a prefetch notifier that requests more data as the user scrolls near
 * the end.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun NotificationsList(
    data: NotificationsData,
    formatter: NotificationTextFormatter,
    pageLoading: Boolean,
    pageError: ErrorUiModel?,
    loadNextPage: () -> Unit,
    onRetryClick: () -> Unit,
    eventSink: (NotificationUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = rememberLazyListState()
    // Tied to the same list state, so it observes the scroll position that the LazyColumn reports.
    LaunchPrefetchDistanceNotifier(state, onRequestNextPage = loadNextPage)
    LazyColumn(
        modifier = modifier,
        state = state,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Groups appear in the map's iteration order; the view model builds the map with groupByTo
        // into mutableMapOf, which keeps the order in which each date type first appears in the
        // loaded list.
        data.forEach { (dateType, items) ->
            stickyHeader(key = ValueKey(dateType.name)) {
                NotificationDateHeader(
                    date = dateType,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Row keys come from each item's own key, so items keep their identity when the list
            // is replaced; a null content type puts every row in one reuse pool.
            items(
                count = items.size,
                key = { items[it].key },
                contentType = { null },
            ) { index: Int ->
                Notification(
                    notificationItem = items[index],
                    formatter = formatter,
                    eventSink = eventSink,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        // The view model clears pageLoading when it sets pageError and clears pageError when it
        // starts page progress, so these two footers normally do not appear together.
        if (pageError != null) {
            item(key = KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type)) {
                PageError(onRetryClicked = onRetryClick)
            }
        }
        if (pageLoading) {
            item(key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type)) {
                PageLoading()
            }
        }
    }
}

/**
 * Centred placeholder shown when there are no notifications; the icon uses the message text as its
 * content description.
 */
@Composable
private fun EmptyNotifications(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.nic_notifications_off),
            contentDescription = stringResource(R.string.notifications_empty_message),
            modifier = Modifier.size(60.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = stringResource(R.string.notifications_empty_message),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
