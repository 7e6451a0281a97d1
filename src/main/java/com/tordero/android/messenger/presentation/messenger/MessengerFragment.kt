/*
 * Shows the messenger's chat list: the fragment asks for the messenger permissions when they are
 * missing and hosts MessengerScreen, which reads the screen state and the pager state from
 * MessengerViewModel and picks a spinner, an error view, an empty view or the list. User actions
 * go back to the view model as calls: search query changes, new chat, chat taps, next-page loads
 * and deletion. Deletion takes two steps: swiping a row toward the start uncovers a delete button,
 * and tapping it closes the row and reports the chat. The screen then shows a confirmation dialog
 * while actionsState is DeletionConfirmation. Whether the search bar is expanded lives only in the
 * top bar's saveable state, while the query text lives in the view model.
 */
package com.tordero.android.messenger.presentation.messenger

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.util.Permissions
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBarIconButton
import com.tordero.android.core.presentation.design_system.PageError
import com.tordero.android.core.presentation.design_system.PageLoading
import com.tordero.android.core.presentation.design_system.dialog.SimpleConfirmationDialog
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.design_system.search.AnimatedSearchBar
import com.tordero.android.core.presentation.design_system.search.SearchBarState
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.design_system.user.UserOnlineStatus
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier2
import com.tordero.android.core.presentation.paging.PagingData
import com.tordero.android.core.presentation.paging.collectAsStateWithLifecycle
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.presentation.uielements.ChatLastMessagePreview
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.joda.time.Days
import org.joda.time.LocalDateTime

/**
 * The view model comes from Koin. The permission launcher is a property so that it is registered
 * during construction, before the fragment is started, as the activity result API requires.
 */
class MessengerFragment : BaseComposeMvvmFragment() {

    override val viewModel: MessengerViewModel by viewModel()

    /**
     * The result callback is empty, so the screen shows the same whether or not the user grants
     * the permissions.
     */
    private val messengerPermissionsRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request goes out only when Permissions reports the set as not granted, and it asks
        // for the list from getMessengerPermissions.
        if (!Permissions.isMessengerPermissionsGranted(requireActivity())) {
            messengerPermissionsRequestLauncher.launch(Permissions.getMessengerPermissions())
        }
    }

    @Composable
    override fun ComposeContent() {
        MessengerScreen(viewModel)
    }
}

@Composable
internal fun MessengerScreen(model: MessengerViewModel) {
    // Collects the state flow with lifecycle awareness, so collection pauses while the fragment is
    // below STARTED, and each new value recomposes the screen.
    val state by model.state.collectAsStateWithLifecycle()
    val pagingState by model.pager.flow.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            MessengerTopAppBar(
                value = state.searchQuery,
                onCloseSearchClick = { model.clearSearch() },
                onSearchQueryChange = { model.onSearchQueryChange(it) },
                onCreateNewChatClick = { model.openNewChatUserPicker() }
            )
        },
        snackbarHost = { UiMessagesContainer(model.messagesChannel) },
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Branch order matters: a refresh in progress shows the spinner even when older data
            // exists. The list appears only with non-null, non-empty data, and page-level loading
            // and errors go down to the list instead of replacing it.
            when {
                // While data is still null the spinner shows, unless a refresh error has occurred,
                // in which case ErrorView shows below.
                pagingState.isLoading || (pagingState.data == null && !pagingState.hasRefreshError) -> CircularProgressIndicator()
                // Reached only when nothing is loading and a refresh error is set; Retry asks the
                // view model to load the pager again.
                pagingState.hasRefreshError -> {
                    ErrorView(
                        modifier = Modifier.fillMaxSize(),
                        messageRes = R.string.messenger_empty_error,
                        onRetryClick = { model.retryPagerLoad() }
                    )
                }
                // The first two branches already handled null data, so requireNotNull cannot throw here
                // or in the else branch.
                requireNotNull(pagingState.data).isEmpty() -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_empty_messenger),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Text(
                            modifier = Modifier.padding(top = 8.dp),
                            text = stringResource(R.string.messenger_empty_data),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                else -> {
                    ChatsList(
                        data = requireNotNull(pagingState.data),
                        state = state,
                        model = model,
                        pageLoading = pagingState.isPageLoading,
                        pageError = pagingState.hasPageError
                    )
                }
            }

            // Drawn after the content inside the same Box, so the dialog sits above the list;
            // nothing is shown while actionsState is Idle.
            state.actionsState.takeIf { it != MessengerState.ChatActionsState.Idle }
                ?.let { actionsState ->
                    when (actionsState) {
                        is MessengerState.ChatActionsState.DeletionConfirmation -> {
                            // Confirm hands the chat held in the state to onConfirmDeleteChat;
                            // dismiss only resets the actions state and leaves the chat in the
                            // list.
                            SimpleConfirmationDialog(
                                title = stringResource(R.string.chat_actions_delete_confirm_title),
                                content = stringResource(
                                    id = R.string.chat_actions_delete_confirm_text,
                                    formatArgs = arrayOf(actionsState.chat.name)
                                ),
                                confirmButtonText = stringResource(R.string.chat_actions_delete_confirm),
                                dismissButtonText = stringResource(R.string.chat_actions_cancel),
                                useDangerColors = true,
                                onConfirm = { model.onConfirmDeleteChat(actionsState.chat) },
                                onDismiss = { model.resetActionsState() }
                            )
                        }
                        MessengerState.ChatActionsState.Idle -> {}
                    }
                }
        }
    }
}

/**
 * Renders the loaded chats followed by optional footer rows for page loading and page errors; both
 * footers show at once when both flags are true.
 */
@Composable
private fun ChatsList(
    data: PagingData<Key, ChatListUiItem>,
    state: MessengerState,
    model: MessengerViewModel,
    pageLoading: Boolean,
    pageError: Boolean
) {
    val listState = rememberLazyListState()
    // A pending event scrolls the list to the top once. handled is a plain flag set inside the
    // effect, so later recompositions skip the effect and the same event object never scrolls
    // twice. A new event object starts a fresh effect because the event is its key.
    state.event?.let { event ->
        if (!event.handled) {
            LaunchedEffect(key1 = event) {
                listState.scrollToItem(index = 0)
                event.handled = true
            }
        }
    }
    // Receives the list state and a callback that asks the view model for the next page; the error
    // footer's retry uses the same loadNextPage call.
    LaunchPrefetchDistanceNotifier2(listState) { model.loadNextPage() }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows are keyed by each item's key, which ChatListUiItem builds from the chat id.
        // Remembered row state, such as the swipe position, therefore follows its chat when items
        // are inserted or removed above it.
        items(
            items = data,
            key = { it.key }
        ) { item ->
            ChatRowContainer(
                model = item.chat,
                onClick = { model.onChatClicked(it) },
                onDeleteClick = { model.onDeleteChatClick(it) }
            )
        }

        // The footer rows use typed keys so they do not clash with the chat rows' keys in the same
        // LazyColumn.
        if (pageLoading) {
            item(KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type)) {
                PageLoading()
            }
        }

        if (pageError) {
            item(KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type)) {
                PageError(onRetryClicked = { model.loadNextPage() })
            }
        }
    }
}

/**
 * Anchor values for the swipe state: 0 is the closed row and 1 is the row slid open to show the
 * delete button.
 */
const val ChatListItemSwipeStateDefault = 0
const val ChatListItemSwipeStateDelete = 1
/**
 * A release settles on the other anchor once the drag passes 10% of the gap between anchors. With
 * an 80dp delete area at density 3 (240px), dragging past 24px opens the row and anything less
 * snaps it back, though a fast fling can decide on its own.
 */
@OptIn(ExperimentalMaterialApi::class)
val ChatListItemSwipeFractionalThreshold = FractionalThreshold(0.1f)

/**
 * Stacks an error-coloured layer holding the delete button under the chat row, and moves the row
 * by the swipe offset so that dragging it uncovers the button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ChatRowContainer(
    model: ChatModel,
    onClick: (ChatModel) -> Unit,
    onDeleteClick: (ChatModel) -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val swipeableState = rememberSwipeableState(ChatListItemSwipeStateDefault)
    // In right-to-left layouts the drag direction is reversed and the offset modifier mirrors x.
    // The row still slides toward the start, and the button still sits at the end.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Converts 80dp to pixels for the current density, for example 220px at density 2.75; the open
    // anchor sits at the negative of this value.
    val deleteAreaMaxSize = with(LocalDensity.current) { 80.dp.toPx() }
    // Swiping the row to the start reveals the delete button behind it.
    val anchors = mutableMapOf(
        0f to ChatListItemSwipeStateDefault,
        -deleteAreaMaxSize to ChatListItemSwipeStateDelete,
    )

    Box(
        modifier = modifier
            .swipeable(
                state = swipeableState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                reverseDirection = isRtl,
                thresholds = { _, _ -> ChatListItemSwipeFractionalThreshold }
            )
            .background(MaterialTheme.colorScheme.error),
        contentAlignment = Alignment.TopStart
    ) {
        // Sits at the end with 12dp padding, inside the strip the row uncovers when it is open.
        IconButton(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
            onClick = {
                coroutineScope.launch {
                    // animateTo suspends until the row is closed, so the row is back at rest when
                    // the dialog appears. If the animation is cancelled, it throws and
                    // onDeleteClick is skipped.
                    swipeableState.animateTo(ChatListItemSwipeStateDefault)
                    onDeleteClick(model)
                }
            }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.nic_bin),
                contentDescription = stringResource(R.string.chat_actions_delete),
                tint = MaterialTheme.colorScheme.onError
            )
        }

        ChatRow(
            model = model,
            modifier = Modifier.offset {
                // The offset is read inside the lambda, which runs during placement, so dragging
                // moves the row without recomposing it; the fractional pixel offset is rounded to
                // a whole pixel.
                IntOffset(swipeableState.offset.value.roundToInt(), 0)
            },
            onClick = onClick
        )
    }
}

/**
 * Lays out one chat: avatar, name with badges and last-message preview, then a column with the
 * time and the unread counter, plus a divider along the bottom.
 */
@Composable
private fun ChatRow(
    model: ChatModel,
    modifier: Modifier = Modifier,
    onClick: (ChatModel) -> Unit
) {
    // daysBetween counts whole elapsed days, not calendar days. A message at 23:00 yesterday seen
    // at 09:00 is 10 hours old, which gives 0 days and shows only the time. A message 30 hours old
    // gives 1 and shows the full date. With no last message the text is empty.
    val lastMessageTime = model.lastMessage?.dateTime?.let { dateTime ->
        val daysAgo = Days.daysBetween(dateTime, LocalDateTime.now()).days
        val timeAgo = if (daysAgo < 1) {
            DateHelper.formatTime(dateTime)
        } else {
            DateHelper.formatFullDate(dateTime)
        }
        timeAgo
    }.orEmpty()

    // The opaque surface background hides the error layer beneath the row while it is at rest.
    // Tapping the row or the avatar reports the chat through onClick.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .clickable(role = Role.Button) { onClick(model) },
        contentAlignment = Alignment.TopStart
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child, so the fillMaxHeight
        // columns share that height and SpaceBetween has room to push the unread counter to the
        // bottom.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserAvatar(
                config = UserAvatarConfig(
                    size = 60.dp,
                    badgeSize = 20.dp,
                    onlineStatusIndicatorSize = 12.dp,
                    isInvestor = false,
                    url = model.image,
                    fullName = model.name,
                    isPremium = model.isVerified,
                    isSecurityService = model.isPolice,
                    isVerified = false,
                    onlineStatus = UserOnlineStatus.None
                ),
                onClick = { onClick(model) }
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp, top = 3.dp)
                    .weight(1f)
            ) {
                UserDisplayNameWithBadges(
                    name = model.name,
                    isVerified = model.isVerified,
                    style = MaterialTheme.typography.titleMedium
                )
                // The preview appears only when the chat has a last message; its weight lets it
                // take the column height left under the name.
                model.lastMessage?.let {
                    ChatLastMessagePreview(
                        message = it,
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .weight(1f)
                    )
                }
            }
            // Sizes to its widest child, so the time and the counter stay aligned to the end
            // without taking width from the text column.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(IntrinsicSize.Min),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = lastMessageTime,
                    style = MaterialTheme.typography.labelLarge.copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
                )
                // The badge is hidden for a count of zero or less and shows the raw number
                // otherwise, for example "12".
                if (model.unreadMessagesCount > 0) {
                    Text(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        text = model.unreadMessagesCount.toString(),
                        color =  MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
        // The 86dp start inset equals the 16dp row padding plus the 60dp avatar plus the 10dp gap,
        // so the divider starts under the name text.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 86.dp, end = 16.dp)
                .align(Alignment.BottomEnd),
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}

/**
 * Combines the title, a new-chat button and the search bar. A back arrow appears as the navigation
 * icon only while the search bar is expanded.
 */
@Composable
private fun MessengerTopAppBar(
    value: TextFieldValue,
    onCloseSearchClick: () -> Unit,
    onCreateNewChatClick: () -> Unit,
    onSearchQueryChange: (TextFieldValue) -> Unit
) {
    // The saver keeps the expanded or collapsed state across configuration changes and process
    // recreation, separately from the query text.
    var state by rememberSaveable(stateSaver = SearchBarState.Saver) {
        mutableStateOf(SearchBarState.Collapsed)
    }

    TopAppBar(
        title = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(R.string.messenger_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                // The 48dp end padding keeps this button clear of the search bar, which is aligned
                // to the same end edge.
                MainTopAppBarIconButton(
                    modifier = Modifier
                        .padding(end = 48.dp)
                        .align(Alignment.CenterEnd),
                    iconRes = R.drawable.nic_edit,
                    onClick = onCreateNewChatClick,
                    contentDescription = stringResource(R.string.messenger_create_new_chat)
                )

                // Expanding only flips the local state; the query itself reaches the view model
                // through onSearchQueryChange.
                MessengerSearchBar(
                    value = value,
                    state = state,
                    onQueryChange = onSearchQueryChange,
                    onExpandClick = {
                        state = SearchBarState.Expanded
                    },
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        },
        navigationIcon = {
            AnimatedContent(
                targetState = state,
                label = "MessengerTopAppBar.navigationIcon",
                content = {
                    if (it == SearchBarState.Expanded) {
                        // Collapses the bar and then calls onCloseSearchClick, which asks the view
                        // model to clear the search.
                        MainTopAppBarIconButton(
                            modifier = Modifier.padding(end = 4.dp),
                            iconRes = R.drawable.ic_arrow_back,
                            onClick = {
                                state = SearchBarState.Collapsed
                                onCloseSearchClick()
                            },
                            contentDescription = stringResource(R.string.app_back_button_description)
                        )
                    }
                }
            )
        }
    )
}

/**
 * Adapts the string-based AnimatedSearchBar to the TextFieldValue held in state.
 */
@Composable
private fun MessengerSearchBar(
    value: TextFieldValue,
    state: SearchBarState,
    onQueryChange: (TextFieldValue) -> Unit,
    onExpandClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the text goes in, and each edit comes back as a new TextFieldValue built from the
    // string alone. The lambda is remembered per onQueryChange instance, so a new wrapper is built
    // only when the callback changes.
    AnimatedSearchBar(
        value = value.text,
        onValueChange = remember(onQueryChange) { { onQueryChange(TextFieldValue(it)) } },
        state = state,
        onClickExpand = onExpandClick,
        modifier = modifier,
        textStyle = MaterialTheme.typography.bodyMedium,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        searchIcon = {
            Icon(
                painter = painterResource(id = R.drawable.nic_search),
                contentDescription = stringResource(R.string.messenger_search)
            )
        }
    )
}
