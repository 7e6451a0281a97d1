/*
 * Draws the blocked-users screen in Compose and routes every user action back to
 * BlacklistViewModel. The screen collects uiState with lifecycle awareness and passes it to two
 * parts: a top bar holding a collapsible search field, and a content area that chooses one of five
 * views. The list pages through data by reporting when scrolling nears the end, and it adds error
 * and loading rows after the users. Refresh, retry, unblock, user clicks, search text and back all
 * call view model methods. The search query lives in uiState, while whether the search bar is
 * expanded is only remembered locally.
 */
package com.tordero.android.settings.presentation.blacklist

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.design_system.search.AnimatedSearchBar
import com.tordero.android.core.presentation.design_system.search.SearchBarState
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.user.domain.model.BasicUserModel

class BlacklistFragment : BaseComposeMvvmFragment() {

    /**
     * The Koin viewModel delegate resolves the view model lazily.
     */
    override val viewModel: BlacklistViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        BlacklistScreen(
            model = viewModel
        )
    }
}

@Composable
fun BlacklistScreen(
    model: BlacklistViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so the
    // screen recomposes on each new state.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            BlacklistAppBar(
                query = uiState.query,
                onSearchQueryChange = model::searchBlockedUsers,
                onBackClicked = model::onBackClicked,
            )
        },
        snackbarHost = {
            UiMessagesContainer(model.messagesChannel)
        },
        containerColor = MaterialTheme.colorScheme.surface,
        content = { padding ->
            BlacklistContainer(
                state = uiState,
                onRefresh = model::onRefresh,
                onRequestLoadNextPage = model::loadNextPage,
                onUnblockUser = model::onUnblockUserClick,
                onUserClicked = model::onUserClicked,
                modifier = Modifier.padding(padding)
            )
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BlacklistContainer(state: BlacklistState,
                              onRefresh: () -> Unit,
                              onRequestLoadNextPage: () -> Unit,
                              onUnblockUser: (BlacklistUserItem) -> Unit,
                              onUserClicked: (BasicUserModel) -> Unit,
                              modifier: Modifier = Modifier) {
    // The refreshing flag comes from state, so the indicator stays up until the view model clears
    // isRefreshProgress.
    val pullRefreshState = rememberPullRefreshState(refreshing = state.isRefreshProgress,
            onRefresh = onRefresh)
    Box(modifier = modifier
                .then(
                        Modifier.fillMaxSize()
                                .pullRefresh(
                                        pullRefreshState
                                )
                ),
        contentAlignment = Alignment.Center
    ) {
        // Branches are checked in order, so the first match wins. A full-screen spinner wins over
        // an error, and an error hides the not-found text. If the state were both refreshing-empty
        // and failed, only the spinner would show.
        when {
            state.isEmptyProgress -> CircularProgressIndicator()
            state.hasError -> ErrorView(modifier = Modifier.fillMaxSize(), onRetryClick = onRefresh)
            // This branch comes before the empty check, so a search with no hits shows "nothing
            // found" instead of the no-blocked-users view.
            state.noSearchResults -> {
                Text(
                        text = stringResource(id = R.string.blacklist_nothing_found),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                )
            }

            state.blacklist.isNullOrEmpty() -> NoBlockedUsers(modifier = Modifier.fillMaxSize())

            else -> {
                // Only a non-empty blacklist reaches here. Paging progress and paging errors show
                // inside the list rather than replacing it.
                Blacklist(
                        data = state.blacklist,
                        onUnblockUser = onUnblockUser,
                        onUserClicked = onUserClicked,
                        onRequestLoadNextPage = onRequestLoadNextPage,
                        modifier = Modifier.fillMaxSize(),
                        pageLoading = state.isPageProgress,
                        pageError = state.errorMessage
                )
            }
        }
        // The indicator is drawn after the content, so it sits above whichever branch is shown.
        PullRefreshIndicator(refreshing = state.isRefreshProgress,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BlacklistAppBar(query: String,
                            onSearchQueryChange: (String) -> Unit,
                            onBackClicked: () -> Unit) {
    // Expansion is local UI state. It is lost on leaving the composition, while the query text
    // itself comes from uiState.
    val searchState: MutableState<SearchBarState> = remember {
        mutableStateOf(
                SearchBarState.Collapsed
        )
    }
    Box(contentAlignment = Alignment.TopStart) {
        CenterAlignedTopAppBar(title = { },
                navigationIcon = {
                    IconButton(onClick = {
                        // An expanded search bar is collapsed first, otherwise the screen is left
                        if (searchState.value == SearchBarState.Expanded) {
                            searchState.value = SearchBarState.Collapsed
                        } else {
                            onBackClicked()
                        }
                    }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        scrolledContainerColor = MaterialTheme.colorScheme.surface
                )
        )
        // The 50.dp start padding keeps the bar, aligned to the end, off the back icon at the
        // start.
        BlacklistSearchBar(
                query = query,
                state = searchState.value,
                onQueryChange = onSearchQueryChange,
                onClickExpand = { searchState.value = SearchBarState.Expanded },
                modifier = Modifier.align(Alignment.CenterEnd)
                        .padding(
                                start = 50.dp,
                                end = 10.dp
                        )
        )
    }
}

@Composable
private fun BlacklistSearchBar(query: String,
                               state: SearchBarState,
                               onQueryChange: (String) -> Unit,
                               onClickExpand: () -> Unit,
                               modifier: Modifier = Modifier) {
    // The field is fully hoisted: the text comes from the query and each keystroke goes to
    // onQueryChange.
    AnimatedSearchBar(
            value = query,
            onValueChange = onQueryChange,
            state = state,
            onClickExpand = onClickExpand,
            modifier = modifier,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            placeholder = { }
    )
}

@Composable
private fun Blacklist(data: BlacklistData,
                      onUnblockUser: (BlacklistUserItem) -> Unit,
                      onUserClicked: (BasicUserModel) -> Unit,
                      onRequestLoadNextPage: () -> Unit,
                      modifier: Modifier = Modifier,
                      pageLoading: Boolean = false,
                      pageError: Throwable? = null) {
    // The same list state drives both the prefetch notifier and the LazyColumn, so next-page
    // requests follow the user's scrolling.
    val state: LazyListState = rememberLazyListState()
    LaunchPrefetchDistanceNotifier(lazyListState = state, onRequestNextPage = onRequestLoadNextPage)
    LazyColumn(modifier = modifier,
            state = state,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows keep the map's iteration order and are keyed by the item's key, which lets Compose
        // keep row state when entries are removed. drawDivider is true for all but the last row:
        // with 3 entries, indices 0 and 1 get true and index 2 gets false.
        data.entries.forEachIndexed { index, entry ->
            item(key = entry.value.key) {
                UserItemRow(
                        model = entry.value.user,
                        onUnblockClick = { onUnblockUser(entry.value) },
                        onUserClick = onUserClicked,
                        drawDivider = index < data.size - 1
                )
            }
        }
        // Only whether pageError is null matters here. Retrying calls the same next-page request.
        if (pageError != null) {
            item(key = KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type)) {
                ErrorView(onRetryClick = onRequestLoadNextPage)
            }
        }
        // The loading row comes after the error row, so both can show at once, in that order.
        if (pageLoading) {
            item(key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type)) {
                CircularProgressIndicator()
            }
        }
    }
}

@Composable
private fun NoBlockedUsers(modifier: Modifier = Modifier) {
    Column(modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The text also serves as the icon's content description.
        Icon(painter = painterResource(id = R.drawable.nic_two_persons),
                contentDescription = stringResource(id = R.string.blacklist_no_blocked_users),
                modifier = Modifier.size(60.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
                text = stringResource(id = R.string.blacklist_no_blocked_users),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun UserItemRow(model: BasicUserModel,
                onUnblockClick: () -> Unit,
                onUserClick: (BasicUserModel) -> Unit,
                modifier: Modifier = Modifier,
                contentPadding: PaddingValues = PaddingValues(
                        horizontal = 16.dp, vertical = 20.dp
                ),
                drawDivider: Boolean = true,
                divider: @Composable BoxScope.() -> Unit = {}) {
    // The avatar config is rebuilt only when model changes, not on each recomposition.
    val config: UserAvatarConfig = remember(model) { UserAvatarConfig.fromUser(model) }
    // Both the whole row and the avatar report a click with the same model.
    Box(modifier = modifier.then(
            Modifier.clickable { onUserClick(model) }),
            contentAlignment = Alignment.TopStart
    ) {
        Row(modifier = Modifier.padding(contentPadding),
                verticalAlignment = Alignment.Top
        ) {
            UserAvatar(config = config, onClick = { onUserClick(model) })
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the name and button column all width left after the avatar and
            // spacer.
            Column(modifier = Modifier.weight(1f)) {
                UserDisplayNameWithBadges(
                        name = model.displayName,
                        isVerified = model.isVerified,
                        style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(8.dp))
                FilledTonalButton(onClick = onUnblockClick,
                        modifier = Modifier.height(28.dp),
                        shape = AppShapes.RoundedCornerShape8,
                        contentPadding = PaddingValues(horizontal = 16.dp)
                ) {
                    Text(text = stringResource(id = R.string.profile_unblock_label))
                }
            }
        }
        // With the default empty divider, drawDivider changes nothing unless the caller passes a
        // divider.
        if (drawDivider) {
            divider()
        }
    }
}
