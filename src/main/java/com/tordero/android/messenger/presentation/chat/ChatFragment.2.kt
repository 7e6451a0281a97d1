package com.tordero.android.messenger.presentation.chat

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.PageLoading
import com.tordero.android.core.presentation.design_system.ScrollToTopButton
import com.tordero.android.core.presentation.design_system.dialog.SimpleConfirmationDialog
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.extension.scrollToTop
import com.tordero.android.core.presentation.paging.awaitNotLoading
import com.tordero.android.core.presentation.paging.hasRefreshError
import com.tordero.android.core.presentation.paging.isRefreshing
import com.tordero.android.core.presentation.paging.showEmptyState
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.messenger.presentation.uielements.chatBackground
import com.tordero.android.messenger.presentation.uielements.ChatBarWithSelectionContainer
import com.tordero.android.messenger.presentation.uielements.ChatMessageMenuItem
import com.tordero.android.messenger.presentation.uielements.ChatTheme
import com.tordero.android.messenger.presentation.uielements.DeleteChatMessageConfirmationDialog

import kotlinx.coroutines.flow.Flow

import timber.log.Timber

private const val ChatListInstantScrollIndex = 7

private const val ChatLoadingErrorWidthToFullWidthFraction = 0.65f

private const val ShowScrollToStartButtonVisibleItemsThreshold = 1

private val ChatLoadingErrorIconColor = Color(0xFFDBEDEB)

/**
 * Alpha 0x80 is about 50% opacity, so the chat background shows through behind the empty-state
 * label.
 */
private val EmptyChatMessageBgColor = Color(0x807490D7)

val TopBarHeight = 64.dp

val BottomBarHeight = 46.dp

@Composable
fun ChatScreen(
    model: Chat2ViewModel,
    onPickAttachmentClick: () -> Unit,
    onRequestVoiceRecordingStart: () -> Boolean,
    onRequestPlaceCall: (isVideo: Boolean) -> Unit,
    onRequestVoiceRecordingStop: (voiceMessageRecorded: Boolean, byLongPress: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val uiState by model
        .uiState
        .collectAsStateWithLifecycle()

    val bottomBarState by model
        .chatBottomBarState
        .collectAsStateWithLifecycle()

    val uiEvent by model
        .uiEventManager
        .currentEvent
        .collectAsStateWithLifecycle()

    val listState = rememberLazyListState()

    val chatPagingItems = model.pagingDataFlow.collectAsLazyPagingItems()

    // Load states as a flow, so scrolling can wait until paging is idle
    val loadStateFlow = remember(chatPagingItems) {
        // snapshotFlow emits whenever the observed loadState changes. The flow is rebuilt only
        // when a new LazyPagingItems instance is returned.
        snapshotFlow { chatPagingItems.loadState }
    }

    LaunchedEffect(uiEvent) {
        // Copied into a local so the `is` check below can smart-cast; the delegated property
        // cannot be smart-cast.
        val currentEvent = uiEvent

        if (currentEvent is ChatUiEvent.ScrollToStart) {
            // A change of uiEvent restarts this effect and cancels the running block, so the
            // scroll is allowed to finish before the event is marked handled below.
            scrollToStart(listState, loadStateFlow, currentEvent)
        }

        // Every non-null event is marked handled, including ones that are not ScrollToStart, so no
        // event stays current and blocks the next one. Null means there is nothing to mark.
        if (uiEvent != null) {
            model.uiEventManager.markEventAsHandled()
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            ChatBarWithSelectionContainer(
                uiState.inSelectionMode,
                {
                    ChatTopBar(
                        uiState = uiState,
                        onBackClick = model::onBackClick,
                        onPlaceCallClick = onRequestPlaceCall,
                    )
                },
                {
                    ChatSelectionTopBar(
                        uiState = uiState,
                        onCloseSelectionClick = model::onCloseSelectionClick,
                    )
                },
            )
        },
        bottomBar = {
            ChatBarWithSelectionContainer(
                uiState.inSelectionMode,
                {
                    ChatBottomBar(
                        state = bottomBarState,
                        onSendClick = model::onSendClick,
                        onPickAttachmentClick = onPickAttachmentClick,
                        onRequestVoiceRecordingStart = onRequestVoiceRecordingStart,
                        onRequestVoiceRecordingStop = onRequestVoiceRecordingStop,
                    )
                },
                {
                    ChatSelectionBottomBar(
                        onDeleteClick = model::onDeleteSelectedMessagesClick,
                    )
                },
                Modifier.fillMaxWidth(),
            )
        },
        snackbarHost = {
            UiMessagesContainer(model.uiMessagesChannel)
        },
    ) { paddingValues ->
        ChatListContainer(
            uiState = uiState,
            listState = listState,
            chatPagingItems = chatPagingItems,
            onMessageClick = model::onMessageClick,
            onMessageContainerClick = model::onMessageContainerClick,
            onVoiceMessageButtonClick = model::onVoiceMessageButtonClick,
            onMessageMenuItemClick = model::onMessageMenuItemClick,
            onConfirmClearChatClick = model::onConfirmClearChatClick,
            onCancelClearChatClick = model::onCancelClearChatClick,
            onConfirmDeleteChatMessagesClick = model::onConfirmDeleteMessagesClick,
            onCancelDeleteChatMessagesClick = model::onCancelDeleteMessagesClick,
            onDeleteForAllToggled = model::onDeleteForAllToggled,
            onCancelUploadClick = model::onCancelUploadClick,
            onTextEntityClick = model::onTextEntityClick,
            onRequestScrollToStart = model::onRequestScrollToStart,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        )
    }
}

private suspend fun scrollToStart(
    listState: LazyListState,
    loadStatesFlow: Flow<CombinedLoadStates>,
    event: ChatUiEvent.ScrollToStart,
) {
    Timber.e("scrollToStart() ${event.toString()}")

    // With the reversed list, index 0 is the newest item at the bottom. Any index above 0 means
    // the user has scrolled back, so a scroll that asks to respect that position is dropped.
    if (event.ignoreIfScrolled && (listState.firstVisibleItemIndex > 0)) {
        return
    }

    // Waiting until paging stops loading keeps a refresh or prepend from moving items after the
    // jump, which would leave the list away from the start.
    if (event.awaitPagingIdleState) {
        loadStatesFlow.awaitNotLoading()
    }

    // The constant 7 is passed through to scrollToTop unchanged.
    listState.scrollToTop(ChatListInstantScrollIndex)
}

@Composable
private fun ChatListContainer(
    uiState: ChatScreenState,
    listState: LazyListState,
    chatPagingItems: LazyPagingItems<ChatUiItem>,
    onMessageClick: (ChatUiItem.IMessage) -> Unit,
    onMessageContainerClick: (ChatUiItem.IMessage) -> Unit,
    onVoiceMessageButtonClick: (ChatUiItem.VoiceMessage) -> Unit,
    onConfirmDeleteChatMessagesClick: () -> Unit,
    onCancelDeleteChatMessagesClick: () -> Unit,
    onDeleteForAllToggled: () -> Unit,
    onConfirmClearChatClick: () -> Unit,
    onCancelClearChatClick: () -> Unit,
    onMessageMenuItemClick: (ChatUiItem.IMessage, ChatMessageMenuItem) -> Unit,
    onCancelUploadClick: (ChatUiItem.IMediaMessage) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onRequestScrollToStart: () -> Unit,
    modifier: Modifier = Modifier,
) = Box(modifier = modifier.chatBackground()) {

    // Order decides what wins. A running refresh hides both the error and the list, and the empty
    // state only shows when there is neither a refresh nor a refresh error.
    when {
        chatPagingItems.isRefreshing ->
            PageLoading(
                modifier = Modifier.align(Alignment.BottomCenter),
                indicatorColor = MaterialTheme.colorScheme.onPrimary,
            )

        chatPagingItems.hasRefreshError ->
            ChatLoadingError(
                onRetryClick = chatPagingItems::retry,
                modifier = Modifier.fillMaxSize(),
            )

        chatPagingItems.showEmptyState -> EmptyChat(modifier = Modifier.fillMaxSize())

        else -> ChatList(
            uiState = uiState,
            listState = listState,
            items = chatPagingItems,
            onMessageClick = onMessageClick,
            onMessageContainerClick = onMessageContainerClick,
            onVoiceMessageButtonClick = onVoiceMessageButtonClick,
            onMessageMenuItemClick = onMessageMenuItemClick,
            onCancelUploadClick = onCancelUploadClick,
            onTextEntityClick = onTextEntityClick,
            onRequestScrollToStart = onRequestScrollToStart,
            modifier = Modifier.fillMaxSize(),
        )
    }

    // The dialogs are drawn after the list branch in the same Box, so they sit above whichever
    // branch is shown. A null dialog state means no delete dialog.
    uiState.deleteMessagesDialogState?.let { dialogState ->
        DeleteChatMessageConfirmationDialog(
            chatName = uiState.simpleChatInfo.name,
            showDeleteForAllOption = dialogState.showDeleteForAllOption,
            deleteForAll = dialogState.isDeleteForAllChecked,
            onConfirmClick = onConfirmDeleteChatMessagesClick,
            onCancelClick = onCancelDeleteChatMessagesClick,
            onDeleteForAllToggled = onDeleteForAllToggled,
            modifier = Modifier.padding(horizontal = 24.dp),
        )
    }

    if (uiState.showClearChatConfirmationDialog) {
        SimpleConfirmationDialog(
            onConfirmClick = onConfirmClearChatClick,
            onCancelClick = onCancelClearChatClick,
            titleResId = R.string.chat_actions_clear_title,
            contentResId = R.string.chat_actions_clear_content,
            confirmActionTextResId = R.string.action_confirmation_default_delete,
            negativeActionTextResId = R.string.action_confirmation_default_negative,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}

private val ChatListSpacing = 8.dp

private val ChatListVerticalPadding = 12.dp

/**
 * Public so list items outside this file can share the same 250 ms ease-in-out placement
 * animation.
 */
val ChatListItemAnimationSpec: TweenSpec<IntOffset> = tween(
    durationMillis = 250,
    easing = EaseInOut,
)

@Composable
private fun ChatList(
    uiState: ChatScreenState,
    listState: LazyListState,
    items: LazyPagingItems<ChatUiItem>,
    onMessageClick: (ChatUiItem.IMessage) -> Unit,
    onMessageContainerClick: (ChatUiItem.IMessage) -> Unit,
    onVoiceMessageButtonClick: (ChatUiItem.VoiceMessage) -> Unit,
    onMessageMenuItemClick: (ChatUiItem.IMessage, ChatMessageMenuItem) -> Unit,
    onCancelUploadClick: (ChatUiItem.IMediaMessage) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onRequestScrollToStart: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // derivedStateOf makes readers recompose only when the boolean flips, not on every change of
    // the first visible index while scrolling.
    val showScrollToStartButton by remember {
        derivedStateOf {
            // With threshold 1, the button appears once item 0, the newest message, is no longer
            // the first visible item.
            listState.firstVisibleItemIndex >= ShowScrollToStartButtonVisibleItemsThreshold
        }
    }

    // Everything inside lays out left to right whatever the locale's direction is, so message
    // placement does not mirror under RTL.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(modifier = modifier) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(0.dp, ChatListVerticalPadding),
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(ChatListSpacing, Alignment.Bottom),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                chatListItems(
                    items = items,
                    uiState = uiState,
                    onMessageClick = onMessageClick,
                    onMessageContainerClick = onMessageContainerClick,
                    onVoiceMessageButtonClick = onVoiceMessageButtonClick,
                    onMessageMenuItemClick = onMessageMenuItemClick,
                    onCancelUploadClick = onCancelUploadClick,
                    onTextEntityClick = onTextEntityClick,
                )
            }

            ScrollToTopButton(
                isVisible = remember { { showScrollToStartButton } },
                onClick = onRequestScrollToStart,
                modifier = Modifier
                    .align(AbsoluteAlignment.BottomRight)
                    .padding(8.dp),
                containerColor = MaterialTheme.colorScheme.surface,
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
fun DateHeader(
    formattedDate: String,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.Center,
) {
    Text(
        text = formattedDate,
        color = ChatTheme.colorScheme.onChatBackgroundContainerColor,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier
            .background(
                color = ChatTheme.colorScheme.chatBackgroundContainerColor,
                shape = AppShapes.roundedCornerShape4,
            )
            .padding(horizontal = 16.dp, vertical = 5.dp),
    )
}

@Composable
private fun EmptyChat(modifier: Modifier = Modifier) = Box(
    modifier = modifier,
    contentAlignment = Alignment.Center,
) {
    Text(
        text = stringResource(R.string.chat_empty_messages_list_title),
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier
            .background(
                color = EmptyChatMessageBgColor,
                shape = AppShapes.roundedCornerShape4,
            )
            .padding(horizontal = 16.dp, vertical = 5.dp),
    )
}

/**
 * BoxWithConstraints is used so the card width can be derived from the space actually available.
 */
@Composable
private fun ChatLoadingError(
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) = BoxWithConstraints(
    modifier = modifier,
    contentAlignment = Alignment.Center,
) {
    Column(
        modifier = Modifier
            .width(minOf(maxWidth, maxHeight) * ChatLoadingErrorWidthToFullWidthFraction)
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = AppShapes.roundedCornerShape20,
            )
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 16.dp)
                .size(60.dp)
                .background(
                    color = ChatLoadingErrorIconColor,
                    shape = AppShapes.roundedCornerShape12,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.nic_message_error),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        Text(
            text = stringResource(R.string.chat_load_error),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        TextButton(
            onClick = onRetryClick,
            modifier = Modifier.padding(vertical = 8.dp),
        ) {
            Text(
                text = stringResource(R.string.retry),
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
