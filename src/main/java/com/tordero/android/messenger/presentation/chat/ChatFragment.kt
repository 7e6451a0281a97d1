/*
 * Shows a chat conversation in a fragment by connecting a Compose screen to a view model and to
 * Android permission and document-picker launchers. The fragment resolves its screen arguments,
 * builds the view model with them and passes its own permission-aware callbacks into ChatScreen.
 * ChatScreen collects the view model's state flows and routes every user action back to view-model
 * methods. It also reacts to one-shot UI events: it scrolls the reversed message list to its
 * start, optionally waiting for paging to go idle, and then marks each event handled.
 * ChatListContainer chooses between loading, error, empty and list content, and lays confirmation
 * dialogs over it from screen state.
 */
package com.tordero.android.messenger.presentation.chat

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.ActivityInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.tordero.android.audioplayer.LocalAudioPlayer
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.extension.clearKeepScreenOnFlag
import com.tordero.android.core.presentation.extension.resetRequestedOrientation
import com.tordero.android.core.presentation.extension.setKeepScreenOnFlag
import com.tordero.android.core.presentation.extension.setRequestedOrientation
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.messenger.presentation.uielements.ChatTheme
import com.tordero.android.util.ActivityResultContractsPlus
import com.tordero.android.util.Permissions
import io.getstream.log.taggedLogger
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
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
import com.tordero.android.messenger.presentation.uielements.DeleteChatMessageConfirmationDialog
import com.tordero.android.messenger.presentation.uielements.ChatBottomBar
import com.tordero.android.messenger.presentation.uielements.ChatBottomBarSelectionOverlay
import com.tordero.android.messenger.presentation.uielements.ChatTopAppBar
import com.tordero.android.messenger.presentation.uielements.ChatTopBarSelectionOverlay
import androidx.compose.foundation.layout.height
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * Hosts the chat screen and owns everything that needs a fragment: activity-result launchers,
 * window flags, orientation and bottom-navigation events. The launchers are created as property
 * initializers, so they are registered before the fragment starts, as the Activity Result API
 * requires.
 */
internal class ChatFragment : BaseComposeMvvmFragment() {

    private val logger by taggedLogger()
    private val screenResolver: ScreenResolver by inject()
    /**
     * Resolved on first access, which in practice is when the view model is first created. The
     * cast throws a ClassCastException if the resolved screen is not Screens.Chat.
     */
    private val args by lazy { screenResolver.getScreen(this) as Screens.Chat }
    /**
     * Koin builds the view model lazily and passes the resolved args as its parameter, so args
     * must be resolvable whenever viewModel is first touched.
     */
    override val viewModel: Chat2ViewModel by viewModel { parametersOf(args) }



    /**
     * Whatever URI the picker returns is forwarded unchanged to sendAttachment.
     */
    private val attachmentPickerLauncher = registerForActivityResult(
        ActivityResultContractsPlus.OpenPersistableDocument()
    ) { uri ->
        viewModel.sendAttachment(uri)
    }

    /**
     * A grant is only logged and does not start recording. After granting, the user has to press
     * record again, and the call that triggered the request has already returned false.
     */
    private val audioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        logger.d { "audioPermissionLauncher: granted = $granted" }
    }

    /**
     * Audio and video calls use separate launchers because the permission result map does not say
     * which kind of call was requested. The launcher that delivers the result supplies
     * isVideoCall.
     */
    private val audioCallPermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        handleCallPermissionsRequestResult(result, isVideoCall = false)
    }

    private val videoCallPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        handleCallPermissionsRequestResult(result, isVideoCall = true)
    }

    /**
     * Runs on every resume, including a return from another screen, so the hide event is sent
     * again each time the chat becomes active.
     */
    override fun onResume() {
        super.onResume()
        ResultBus.sendEvent(ResultBus.Event.HIDE_BOTTOM_NAVIGATION)
    }

    /**
     * Stops audio playback whenever the fragment is no longer visible, not only when it is
     * destroyed.
     */
    override fun onStop() {
        super.onStop()
        viewModel.stopAudio()
    }

    /**
     * The show event is sent before super.onDestroy, which pairs it with the hide events sent from
     * onResume.
     */
    override fun onDestroy() {
        ResultBus.sendEvent(ResultBus.Event.SHOW_BOTTOM_NAVIGATION)
        super.onDestroy()
    }

    /**
     * Provides the view model's audio player as a composition local, so nested message items can
     * read it without a parameter being passed through every layer.
     */
    @Composable
    override fun ComposeContent() {
        CompositionLocalProvider(
            LocalAudioPlayer provides viewModel.audioPlayer
        ) {
            ChatTheme {
                ChatScreen(
                    model = viewModel,
                    onPickAttachmentClick = ::onPickAttachmentClick,
                    onRequestVoiceRecordingStart = ::onRequestVoiceRecordingStart,
                    onRequestVoiceRecordingStop = ::onRequestVoiceRecordingStop,
                    onRequestPlaceCall = ::onRequestPlaceCall,
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        }
    }

    private fun onPickAttachmentClick() {
        attachmentPickerLauncher.launch(ActivityResultContractsPlus.MIME_TYPE_IMAGE_AND_VIDEO)
    }

    /**
     * Returns true only when an activity is attached, RECORD_AUDIO is already granted and the view
     * model reports that recording started. The screen-on flag and the orientation lock are
     * applied before recording starts, and onRequestVoiceRecordingStop clears both.
     */
    private fun onRequestVoiceRecordingStart(): Boolean {
        val activity = activity ?: return false
        if (Permissions.isPermissionGranted(activity, RECORD_AUDIO)) {
            setKeepScreenOnFlag()
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
            return viewModel.startVoiceMessageRecorder()
        } else {
            // Without the permission, this only launches the request and the method returns false,
            // so no recording starts in this call.
            audioPermissionLauncher.launch(RECORD_AUDIO)
        }
        return false
    }

    /**
     * Clears the window flags and the orientation lock before handing both flags to the view model
     * unchanged.
     */
    private fun onRequestVoiceRecordingStop(cancelled: Boolean, instantSend: Boolean) {
        clearKeepScreenOnFlag()
        resetRequestedOrientation()
        viewModel.stopVoiceMessageRecorder(cancelled, instantSend)
    }

    /**
     * requireActivity throws if the fragment is detached. With permissions already held, the call
     * is placed at once. Otherwise the matching launcher requests them, and
     * handleCallPermissionsRequestResult places the call later.
     */
    private fun onRequestPlaceCall(isVideoCall: Boolean) {
        val activity = requireActivity()
        if (Permissions.isCallPermissionsGranted(activity, isVideoCall)) {
            viewModel.placeCall(isVideoCall)
            return
        }

        val permissions = Permissions.getRequiredCallPermissions(isVideoCall)
        if (isVideoCall) {
            videoCallPermissionLauncher.launch(permissions)
        } else {
            audioCallPermissionsLauncher.launch(permissions)
        }
    }

    /**
     * Called from one of the two call-permission launchers, which supply isVideoCall.
     */
    private fun handleCallPermissionsRequestResult(result: Map<String, Boolean>, isVideoCall: Boolean) {
        // A call is placed only if every requested permission was granted; a partial grant does
        // nothing, and so does an empty result, as from a cancelled request.
        if (result.isNotEmpty() && result.values.all { it }) {
            viewModel.placeCall(isVideoCall)
        }
    }
}

/**
 * Index argument passed to scrollToTop whenever the list scrolls to its start.
 */
private const val ChatListInstantScrollIndex = 7

/**
 * The error card is this fraction of the smaller of the available width and height. For example, a
 * 400 by 800 dp area gives 400 × 0.65 = 260 dp.
 */
private const val ChatLoadingErrorWidthToFullWidthFraction = 0.65f

/**
 * The scroll-to-start button appears once the first visible index reaches 1. At index 0 it stays
 * hidden.
 */
private const val ShowScrollToStartButtonVisibleItemsThreshold = 1

private val ChatLoadingErrorIconColor = Color(0xFFDBEDEB)

private val EmptyChatMessageBgColor = Color(0x807490D7)

/**
 * Fixed height given to the top selection overlay in ChatScreen.
 */
val TopBarHeight = 64.dp

/**
 * Fixed height given to the bottom selection overlay in ChatScreen.
 */
val BottomBarHeight = 46.dp

/**
 * Renders the whole chat. Every state value is collected from the view model, and each action goes
 * back to a view-model method or to a callback supplied by the caller. The top and bottom bars
 * each switch between their normal content and a selection overlay based on
 * uiState.inSelectionMode.
 */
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

    // Holds at most one pending event at a time; it is cleared through markEventAsHandled once
    // processed.
    val uiEvent by model
        .uiEventManager
        .currentEvent
        .collectAsStateWithLifecycle()

    // The list state is hoisted to this level so the event effect and ChatList share the same
    // state. It also survives ChatListContainer swapping the list out for the loading, error or
    // empty views.
    val listState = rememberLazyListState()

    val chatPagingItems = model.pagingDataFlow.collectAsLazyPagingItems()

    // Load states as a flow, so scrolling can wait until paging is idle
    val loadStateFlow = remember(chatPagingItems) {
        snapshotFlow { chatPagingItems.loadState }
    }

    // Restarts for each new event value. If another event arrives while a scroll is still
    // suspended, that coroutine is cancelled and the new event takes over.
    LaunchedEffect(uiEvent) {
        val currentEvent = uiEvent

        if (currentEvent is ChatUiEvent.ScrollToStart) {
            scrollToStart(listState, loadStateFlow, currentEvent)
        }

        // Null means no pending event, so nothing is acknowledged. Any other event, including ones
        // that are not scroll requests, is marked handled after processing.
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
                    ChatTopAppBar(
                        chatPeerInfo = uiState.chatPeer ?: with(uiState.simpleChatInfo) { ChatPeerInfo(id, image, name, null) },
                        onBackClick = model::goBack,
                        onClearChatClick = model::showClearChatConfirmationDialog,
                        onStartAudioCallClick = { onRequestPlaceCall(false) },
                        onStartVideoCallClick = { onRequestPlaceCall(true) },
                        onChatPeerClick = {},
                    )
                },
                {
                    ChatTopBarSelectionOverlay(
                        selectionCount = uiState.selectedMessages?.size ?: 0,
                        onCancelClick = model::cancelMessagesSelection,
                        modifier = Modifier.height(TopBarHeight).fillMaxWidth(),
                    )
                },
            )
        },
        bottomBar = {
            ChatBarWithSelectionContainer(
                uiState.inSelectionMode,
                {
                    ChatBottomBar(
                        messageInputText = bottomBarState.messageInputText,
                        messageInputContext = bottomBarState.messageInputContext,
                        isInEditMode = bottomBarState.isInEditMode,
                        leadingViewState = bottomBarState.leadingViewState,
                        voiceRecordingPreviewState = bottomBarState.voiceRecordingPreviewState,
                        onMessageInputValueChange = model::onNewMessageTextValueChange,
                        onSendMessageClick = model::onSendMessageClick,
                        onPickAttachmentClick = onPickAttachmentClick,
                        onRequestVoiceRecordingStart = onRequestVoiceRecordingStart,
                        onVoiceRecordingStop = onRequestVoiceRecordingStop,
                        onVoiceRecordingLock = {},
                        onSendVoiceRecordingClick = model::sendVoiceMessage,
                        onDiscardVoiceRecordingClick = model::discardVoiceMessage,
                        onVoiceRecordingPreviewTogglePlayClick = model::onVoiceRecordingPreviewTogglePlayClick,
                        onLeadingViewIdle = model::onChatBottomBarLeadingViewIdle,
                        onContextTopBarClick = {},
                        onCloseContextBarClick = model::closeMessageInputContextBar,
                    )
                },
                {
                    ChatBottomBarSelectionOverlay(
                        onDeleteClick = model::deleteSelectedMessages,
                        modifier = Modifier.height(BottomBarHeight).fillMaxWidth(),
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
            onConfirmDeleteChatMessagesClick = model::onConfirmDeleteMessageClick,
            onCancelDeleteChatMessagesClick = model::onCancelDeleteMessageClick,
            onDeleteForAllToggled = model::onDeleteMessagesDialogDeleteForAllToggled,
            onCancelUploadClick = model::cancelUploadMediaMessage,
            onTextEntityClick = model::onTextEntityClick,
            onRequestScrollToStart = model::scrollToStart,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        )
    }
}

/**
 * Scrolls the reversed chat list to its start for a ScrollToStart event. If ignoreIfScrolled is
 * set and the user has moved past the first item (for example, firstVisibleItemIndex is 3), it
 * returns without scrolling. Otherwise it optionally suspends until the load states report no
 * loading, so a scroll does not land on a list that is still being refreshed. It then scrolls with
 * ChatListInstantScrollIndex.
 */
private suspend fun scrollToStart(
    listState: LazyListState,
    loadStatesFlow: Flow<CombinedLoadStates>,
    event: ChatUiEvent.ScrollToStart,
) {
    Timber.e("scrollToStart() ${event.toString()}")

    if (event.ignoreIfScrolled && (listState.firstVisibleItemIndex > 0)) {
        return
    }

    // Suspends here, which the caller's LaunchedEffect can cancel if a newer event replaces this
    // one.
    if (event.awaitPagingIdleState) {
        loadStatesFlow.awaitNotLoading()
    }

    listState.scrollToTop(ChatListInstantScrollIndex)
}

/**
 * Draws the chat background and exactly one body chosen from the paging state, plus any
 * confirmation dialog the screen state asks for.
 */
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

    // The first matching branch wins, in this order: refreshing, then refresh error, then empty
    // state, then the list.
    when {
        chatPagingItems.isRefreshing ->
            PageLoading(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.colorScheme.onPrimary,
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

    // The delete dialog is shown whenever its state is non-null, on top of whichever body was
    // chosen. It can appear together with the clear-chat dialog if both are set.
    uiState.deleteMessagesDialogState?.let { dialogState ->
        DeleteChatMessageConfirmationDialog(
            chatName = uiState.simpleChatInfo.name,
            showDeleteForAllOption = dialogState.showDeleteForAllOption,
            isDeleteForAllChecked = dialogState.isDeleteForAllChecked,
            onConfirmClick = onConfirmDeleteChatMessagesClick,
            onDismissClick = onCancelDeleteChatMessagesClick,
            onDeleteForAllToggled = onDeleteForAllToggled,
            modifier = Modifier.padding(horizontal = 24.dp),
        )
    }

    if (uiState.showClearChatConfirmationDialog) {
        SimpleConfirmationDialog(
            onConfirmClick = onConfirmClearChatClick,
            onDismissClick = onCancelClearChatClick,
            titleRes = R.string.chat_actions_clear_title,
            contentRes = R.string.chat_actions_clear_content,
            confirmButtonTextRes = R.string.action_confirmation_default_delete,
            dismissButtonTextRes = R.string.action_confirmation_default_negative,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}

/**
 * Vertical gap between list items.
 */
private val ChatListSpacing = 8.dp

/**
 * Padding added above and below the list content.
 */
private val ChatListVerticalPadding = 12.dp

/**
 * Shared 250 ms ease-in-out tween for IntOffset animations.
 */
val ChatListItemAnimationSpec: TweenSpec<IntOffset> = tween(
    durationMillis = 250,
    easing = EaseInOut,
)

/**
 * Shows the paged messages in a LazyColumn with reverseLayout, so index 0 sits at the bottom and
 * scrolling to the start means scrolling down. A scroll-to-start button is overlaid at the bottom
 * right.
 */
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
    // derivedStateOf limits recomposition to the moments the boolean flips. Without it, every
    // change of the first visible index would recompose this composable.
    val showScrollToStartButton by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex >= ShowScrollToStartButtonVisibleItemsThreshold
        }
    }

    // Forces left-to-right layout for the list and the button, whatever the app's locale
    // direction.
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
                // ChatListContent returns a LazyListScope extension, which is applied here to this
                // LazyColumn's scope.
                ChatListContent(
                    lazyPagingItems = items,
                    screenState = uiState,
                    onMessageClick = onMessageClick,
                    onMessageContainerClick = onMessageContainerClick,
                    onVoiceMessageButtonClick = onVoiceMessageButtonClick,
                    onMessageMenuItemClick = onMessageMenuItemClick,
                    onCancelUploadClick = onCancelUploadClick,
                    onTextEntityClick = onTextEntityClick,
                ).invoke(this)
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

/**
 * Draws a date label as a rounded pill centred in its box, using chat theme colours.
 */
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
                shape = AppShapes.RoundedCornerShape4,
            )
            .padding(horizontal = 16.dp, vertical = 5.dp),
    )
}

/**
 * Shown in place of the list when paging reports the empty state. A fixed semi-transparent
 * background keeps the white text readable over the chat background.
 */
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
                shape = AppShapes.RoundedCornerShape4,
            )
            .padding(horizontal = 16.dp, vertical = 5.dp),
    )
}

/**
 * Shows a centred error card with an icon, a message and a retry button. BoxWithConstraints
 * supplies maxWidth and maxHeight so the card's width follows the smaller dimension and stays
 * proportionate in both orientations.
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
                shape = AppShapes.RoundedCornerShape20,
            )
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 60 dp tinted square holds a 40 dp icon, which leaves 10 dp of background on each
        // side.
        Box(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 16.dp)
                .size(60.dp)
                .background(
                    color = ChatLoadingErrorIconColor,
                    shape = AppShapes.RoundedCornerShape12,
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
