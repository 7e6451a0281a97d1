/*
 * Shows a full-screen host fragment whose Compose content is a modal bottom sheet for picking a
 * user to start a new chat. The sheet collects two flows from NewChatUserPickerViewModel. The
 * pager state decides whether the loading view, an error, an empty message or the list is shown.
 * The search query feeds the search bar and chooses which empty message appears. Each edit in the
 * search bar goes to searchUsers, scrolling near the end requests the next page, and a page error
 * offers a retry. Tapping a user hides the sheet, asks the view model to dismiss, and then asks it
 * to create the chat.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.compose.runtime.Composable
import com.tordero.android.core.domain.di.viewModel
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.PageLoading
import com.tordero.android.core.presentation.design_system.PageError
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.design_system.search.SearchBar
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier2
import com.tordero.android.core.presentation.paging.PagingData
import com.tordero.android.core.presentation.paging.PagingState
import com.tordero.android.core.presentation.paging.collectAsStateWithLifecycle
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.user.domain.model.BasicUserModel
import kotlinx.coroutines.launch

/**
 * Hosts the picker and only hands its view model to the bottom sheet composable.
 */
class NewChatUserPickerFragment :
    BaseComposeFullScreenHostMvvmFragment() {

    /**
     * Obtained through the project's viewModel delegate; the sheet reads all its state from it and
     * sends all its actions to it.
     */
    override val viewModel: NewChatUserPickerViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        NewChatUserPickerBottomSheet(model = viewModel)
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun NewChatUserPickerBottomSheet(model: NewChatUserPickerViewModel) {
    // The pager state selects which branch of NewChatUserPickerContainer is drawn.
    val state by model.pager.flow.collectAsStateWithLifecycle()
    // The current search text; any non-empty value replaces the no-users message with the
    // nothing-found message.
    val searchQueryState by model.searchFieldState.collectAsStateWithLifecycle()

    // skipPartiallyExpanded opens the sheet straight to full height and hides it without stopping
    // at a half-open position.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Composition-bound scope, so that the suspending hide() animation can finish before the view
    // model is told to dismiss.
    val scope = rememberCoroutineScope()
    // Cancel path: waits for the hide animation to finish and then calls dismiss, so the sheet
    // animates away instead of disappearing at once.
    val onDismiss: () -> Unit = {
        scope.launch {
            bottomSheetState.hide()
            model.dismiss()
        }
    }
    // Selection path: hide, dismiss and createChatWithUser run in that order in one coroutine, so
    // the chat is requested only after the sheet has finished hiding.
    val onUserClick: (BasicUserModel) -> Unit = { user ->
        scope.launch {
            bottomSheetState.hide()
            model.dismiss()
            model.createChatWithUser(user)
        }
    }
    // Applies only the bottom navigation-bar inset to the sheet and leaves the top and side insets
    // to its content.
    val contentWindowInsets = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)
    val scrimColor = MaterialTheme.colorScheme.scrim // Default values except alpha is .4f.

    // A swipe-down or scrim tap calls dismiss directly, because the sheet is already closing
    // itself in that case; zero tonal elevation keeps the surface free of an elevation tint.
    ModalBottomSheet(
        onDismissRequest = model::dismiss,
        sheetState = bottomSheetState,
        tonalElevation = 0.dp,
        scrimColor = scrimColor.copy(alpha = .4f),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        windowInsets = contentWindowInsets
    ) {
        // The top bar holds the title, the cancel button and the search bar; the Scaffold padding
        // is passed down so that the list starts below them.
        Scaffold(
            topBar = {
                NewChatUserPickerAppBar(
                    searchQueryState,
                    onDismiss,
                    model::searchUsers,
                )
            },
            containerColor = MaterialTheme.colorScheme.surface
        ) { paddingValues ->
            NewChatUserPickerContainer(
                state,
                searchQueryState.isNotEmpty(),
                onUserClick,
                {
                    // Called by the prefetch notifier when the list scrolls close to its end.
                    model.loadNextPage()
                },
                {
                    model.retryLoadPage()
                },
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            )
        }
    }
}

/**
 * A centred title with a trailing cancel button, then a search bar. The field shows only the query
 * the caller passes, and every edit is sent back through onSearchQueryChange.
 */
@Composable
internal fun NewChatUserPickerAppBar(
    searchQuery: String,
    onCancelClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box lets the title stay centred across the full width while the cancel button sits
        // at the end edge, whatever the title's length.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.chat_actions_new_chat_title),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.titleMedium
            )

            TextButton(
                onClick = onCancelClick,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 4.dp)
            ) {
                Text(stringResource(R.string.cancel_button_title))
            }
        }

        // The keyboard shows a search action key, but queries are sent on every change through
        // onValueChange.
        SearchBar(
            value = searchQuery,
            onValueChange = onSearchQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 4.dp, bottom = 16.dp),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            leadingIcon = {
                Icon(Icons.Filled.Search, contentDescription = null)
            }
        )
    }
}

/**
 * Shows exactly one view, checking the state in this order: loading, then refresh error, then
 * empty results, then the list. The order matters. While loading, the data is not shown even if
 * some is present. Empty data shows the nothing-found text when there is a query and NoUsers when
 * there is none.
 */
@Composable
internal fun NewChatUserPickerContainer(
    state: PagingState<Key, ChatUserPickerItem>,
    hasSearchQuery: Boolean,
    onUserClick: (BasicUserModel) -> Unit,
    onRequestLoadNextPage: () -> Unit,
    onRetryLoadPage: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        when {
            state.isLoading -> {
                PageLoading()
            }

            // hasRefreshError covers a failed full load; an error on a later page is shown as a
            // footer inside the list instead.
            state.hasRefreshError -> {
                ErrorView(modifier = Modifier.fillMaxSize())
            }

            // For example, the query "ab" with zero matches lands here, while the same empty data
            // with a blank query falls through to NoUsers.
            state.data.isNullOrEmpty() && hasSearchQuery -> {
                Text(
                    text = stringResource(R.string.chat_actions_search_nothing_found),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            state.data.isNullOrEmpty() -> {
                NoUsers()
            }

            else -> {
                // Reached only when data is non-null and non-empty, because both earlier empty
                // checks failed.
                UserPickerList(
                    data = state.data,
                    onUserClick = onUserClick,
                    onRequestLoadNextPage = onRequestLoadNextPage,
                    onRetryLoadPage = onRetryLoadPage,
                    modifier = Modifier.fillMaxSize(),
                    isPageLoading = state.isPageLoading,
                    hasPageError = state.hasPageError
                )
            }
        }
    }
}

/**
 * Renders the loaded users, followed by optional footer rows for a page error and a page load;
 * both footers can appear together, with the error first.
 */
@Composable
private fun UserPickerList(
    data: PagingData<Key, ChatUserPickerItem>,
    onUserClick: (BasicUserModel) -> Unit,
    onRequestLoadNextPage: () -> Unit,
    onRetryLoadPage: () -> Unit,
    modifier: Modifier = Modifier,
    isPageLoading: Boolean = false,
    hasPageError: Boolean = false
) {
    val lazyListState = rememberLazyListState()

    // Watches the scroll position of lazyListState and calls onRequestLoadNextPage as the end of
    // the list comes near.
    LaunchPrefetchDistanceNotifier2(lazyListState, onRequestNextPage = onRequestLoadNextPage)

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each row uses the item's key, built from the user id, so rows keep their identity when
        // pages are appended or the results change.
        items(
            items = data,
            key = { item -> item.key }
        ) { item ->
            UserItem(item.contactUser, onUserClick)
        }

        if (hasPageError) {
            // Footer keys come from KeyGenerator with a type so that they differ from user row
            // keys, because LazyColumn rejects duplicate keys.
            item(
                key = KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type)
            ) {
                PageError(
                    onRetryClicked = onRetryLoadPage
                )
            }
        }

        if (isPageLoading) {
            item(
                key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type)
            ) {
                PageLoading()
            }
        }
    }
}

/**
 * One user row; a tap on the whole row and a tap on the avatar both call onUserClick with the same
 * user.
 */
@Composable
internal fun UserItem(
    model: BasicUserModel,
    onUserClick: (BasicUserModel) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 10.dp
    )
) {
    // The avatar config is rebuilt only when the user model changes, and isSecurityService is
    // always false in this picker.
    val config = remember(model) {
        UserAvatarConfig(
            url = model.avatar,
            fullName = model.displayName,
            isPremium = model.isPremium,
            isInvestor = model.isInvestor,
            isVerified = model.isVerified,
            isSecurityService = false
        )
    }
    // One shared handler, so that row and avatar taps behave the same way.
    val onclick = {
        onUserClick(model)
    }

    Box(
        modifier = modifier.clickable { onclick() },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserAvatar(
                config = config,
                onClick = onclick
            )

            Spacer(Modifier.width(8.dp))

            // weight(1f) gives the name column the width left after the avatar and the spacer.
            Column(modifier = Modifier.weight(1f)) {
                UserDisplayNameWithBadges(
                    name = model.displayName,
                    isVerified = model.isVerified,
                    style = MaterialTheme.typography.titleSmall
                )

                // Shows either the online label or the relative time the user was last seen.
                Text(
                    text = getContactsOnlineStatusTime(model.lastSeen, model.isOnline),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}

/**
 * Shown when the list is empty and there is no search query.
 */
@Composable
private fun NoUsers(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.chat_actions_search_no_users_for_messages),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Composable because stringResource needs a composition. An online user always gets the online
 * string whatever lastSeen holds; otherwise lastSeen is formatted by DateHelper.getRelativeTime.
 */
@Composable
private fun getContactsOnlineStatusTime(
    lastSeen: Long,
    isOnline: Boolean
): String {
    return if (isOnline) {
        stringResource(R.string.sessions_manager_online)
    } else {
        DateHelper.getRelativeTime(lastSeen)
    }
}
