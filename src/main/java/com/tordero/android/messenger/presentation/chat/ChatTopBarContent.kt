/*
 * Renders the chat screen as a Material3 Scaffold: top and bottom bars that switch between normal
 * chat controls and message-selection overlays, with either the message list or a full-screen
 * loader between them. All display data is read from the two State objects passed in. User actions
 * go to the view model's methods, or to the caller's lambdas for placing calls, picking
 * attachments and starting or stopping voice recording. Selection mode depends only on
 * screenState's selectedMessages being non-null, and that one flag drives both bar crossfades and
 * the content insets. Once loading has finished, a lifecycle observer notifies the view model each
 * time the screen resumes.
 */
package com.tordero.android.messenger.presentation.chat

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.tordero.android.messenger.presentation.uielements.ChatBottomBar
import com.tordero.android.messenger.presentation.uielements.ChatBottomBarSelectionOverlay
import com.tordero.android.messenger.presentation.uielements.ChatTopAppBar
import com.tordero.android.messenger.presentation.uielements.ChatTopBarSelectionOverlay

/**
 * Reading screenState.value and chatBottomBarState.value during composition subscribes this
 * function to both states, so each new value recomposes the parts that read it.
 */
@Composable
fun ChatScreen(
    viewModel: Chat2ViewModel,
    screenState: State<ChatScreenState>,
    chatBottomBarState: State<ChatScreenBottomBarState>,
    onRequestPlaceCall: (Boolean) -> Unit,
    onPickAttachmentClick: () -> Unit,
    onRequestVoiceRecordingStart: () -> Boolean,
    onRequestVoiceRecordingStop: (Boolean, Boolean) -> Unit,
) {

    // Null means no selection. Any non-null value counts as selection mode, including an empty
    // collection.
    val selectedMessages = screenState.value.selectedMessages

    // When true, the Scaffold's content insets become the status bar insets. Otherwise zero insets
    // are used, so only the bar heights pad the content.
    val liftTopBarToStatusBar = selectedMessages != null

    // Both bars use the same transition. On entering selection mode, the overlay fades in after a
    // 200 ms delay while the old bar fades out at once. On leaving it, the normal bar fades in
    // with no delay.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        contentWindowInsets = if (liftTopBarToStatusBar) WindowInsets.statusBars else WindowInsets(0.dp),
        topBar = {
            AnimatedContent(
                targetState = selectedMessages != null,
                contentAlignment = Alignment.Center,
                transitionSpec = {
                    fadeIn(tween(delayMillis = if (targetState) 200 else 0)) togetherWith fadeOut(tween())
                },
                label = "TopBarContentCrossfade"
            ) { isInSelectionMode ->
                if (!isInSelectionMode) {
                    // Used only as a fallback source for the title when no chat peer is set.
                    val simpleChatInfo = screenState.value.simpleChatInfo
                    // If chatPeer is null, a ChatPeerInfo is built from simpleChatInfo's id, image
                    // and name, with null as the fourth argument, so the bar always gets a title.
                    val chatPeerInfo =
                        screenState.value.chatPeer ?: ChatPeerInfo(
                            simpleChatInfo.id,
                            simpleChatInfo.image,
                            simpleChatInfo.name,
                            null,
                        )

                    // Each call button reports to the view model and also to the caller's
                    // onRequestPlaceCall, passing false for audio and true for video. The title
                    // click is a no-op.
                    ChatTopAppBar(
                        chatTitle = chatPeerInfo,
                        onAudioCallClick = viewModel::onAudioCallClick,
                        onVideoCallClick = viewModel::onVideoCallClick,
                        onRequestPlaceCall = {
                            onRequestPlaceCall(false)
                        },
                        onRequestPlaceVideoCall = {
                            onRequestPlaceCall(true)
                        },
                        onClick = {

                        },
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    // The count is read again from current state and falls back to 0. This covers
                    // the case where the overlay is still composed during the exit fade after the
                    // selection has already been cleared.
                    ChatTopBarSelectionOverlay(
                        selectionCount = screenState.value.selectedMessages?.count() ?: 0,
                        onCancelClick = viewModel::cancelMessagesSelection,
                        modifier = Modifier
                            .height(TopBarHeight)
                            .fillMaxWidth(),
                    )
                }
            }
        },
        bottomBar = {
            AnimatedContent(
                targetState = selectedMessages != null,
                contentAlignment = Alignment.Center,
                transitionSpec = {
                    fadeIn(tween(delayMillis = if (targetState) 200 else 0)) togetherWith fadeOut(tween())
                },
                label = "BottomBarContentCrossfade"
            ) { isInSelectionMode ->
                if (!isInSelectionMode) {
                    // Every input comes from chatBottomBarState. Voice recording start and stop
                    // are delegated to the caller, whose start callback returns a Boolean.
                    // Sending, deleting and playing the recorded preview go to the view model. The
                    // progress and text-field focus callbacks are empty.
                    ChatBottomBar(
                        composeInputText = chatBottomBarState.value.messageInputText,
                        messageInputContext = chatBottomBarState.value.messageInputContext,
                        isInVoiceRecordingMode = chatBottomBarState.value.voiceRecorderState.isRecording,
                        leadingViewState = chatBottomBarState.value.leadingViewState,
                        voiceRecordingPreviewState = chatBottomBarState.value.voiceRecordingPreviewState,
                        onComposeInputTextChange = viewModel::onNewMessageTextValueChange,
                        onSendTextClick = viewModel::onSendMessageClick,
                        onAddMediaClick = onPickAttachmentClick,
                        onRequestStartVoiceRecording = onRequestVoiceRecordingStart,
                        onRequestStopVoiceRecording = onRequestVoiceRecordingStop,
                        onVoiceRecordingProgressChange = {},
                        onSendVoicePreviewClick = viewModel::sendVoiceMessage,
                        onDeleteVoicePreviewClick = viewModel::discardVoiceMessage,
                        onTogglePlayVoicePreviewPlaybackClick = viewModel::onVoiceRecordingPreviewTogglePlayClick,
                        onVoiceRecordingPreviewPlaybackCompleted = viewModel::onChatBottomBarLeadingViewIdle,
                        onMessageInputTextFieldFocused = {},
                        onCancelMessageInputContextBarCLick = viewModel::closeMessageInputContextBar,
                    )
                } else {
                    // Delete has no argument and acts on whatever selection the view model
                    // currently holds.
                    ChatBottomBarSelectionOverlay(
                        onDeleteClick = viewModel::deleteSelectedMessages,
                        modifier = Modifier
                            .height(BottomBarHeight)
                            .fillMaxWidth(),
                    )
                }
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // While loading, only the loader is composed and it takes all remaining height. The
            // lifecycle observer and the list below enter composition only once loading ends.
            val isScreenLoading = screenState.value.isLoading
            if (isScreenLoading) {
                ChatFullScreenLoader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
            } else {
                // Captured once by the effect below, because the effect's key never changes.
                val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

                // Keyed on Unit, so the observer is added when this branch enters composition and
                // removed when it leaves, for example if isLoading turns true again.
                DisposableEffect(Unit) {
                    val observer = LifecycleEventObserver { _, event ->
                        when (event) {
                            // Only ON_RESUME is acted on. A Lifecycle replays events up to its
                            // current state for a newly added observer, so an already resumed
                            // screen also calls onScreenResumed right after registration.
                            Lifecycle.Event.ON_RESUME -> {
                                viewModel.onScreenResumed()
                            }
                            else -> {}
                        }
                    }
                    // Registration happens inside the effect, so it is paired with the removal in
                    // onDispose.
                    lifecycleOwner.addObserver(observer)
                    onDispose {
                        lifecycleOwner.removeObserver(observer)
                    }
                }

                // Keyed on the uiMessages list instance, so a new list rebuilds the derived value.
                // reversed() returns a new list in reverse order; for example [a, b, c] becomes
                // [c, b, a].
                val reversedMessages by remember(screenState.value.uiMessages) {
                    derivedStateOf { screenState.value.uiMessages.reversed() }
                }
                // Passed to the list together with onDecryptAuxiliaryMessage, which is the view
                // model's handler for it.
                val auxiliaryMessageText = screenState.value.auxiliaryMessageText

                // Scroll position survives recomposition but not a return to the loading branch.
                // When loading ends again, a new state is created and starts at the top.
                val messagesListState = rememberLazyListState()
                // Receives the reversed messages, the current selection and every chat-list flag
                // from screenState. Message clicks, long clicks, swipes, visibility changes and
                // peer actions such as report or unblock are forwarded to the view model.
                ChatMessageList(
                    messagesUi = reversedMessages,
                    myId = screenState.value.myId,
                    isPeerChatClosed = screenState.value.isPeerChatClosed,
                    showDecryptMessagesDialog = screenState.value.showDecryptMessagesDialog,
                    selectedMessages = selectedMessages,
                    auxiliaryMessagesText = auxiliaryMessageText,
                    chatListType = screenState.value.chatListType,
                    messageInChatPeerSavedMessages = screenState.value.messageInChatPeerSavedMessages,
                    isLoadingSavedMessages = screenState.value.isLoadingSavedMessages,
                    isPeerSavedMessagesChatLoaded = screenState.value.isPeerSavedMessagesChatLoaded,
                    onDecryptAuxiliaryMessage = viewModel::onDecryptAuxiliaryMessage,
                    onReportSpamClick = viewModel::onReportPeerAsSpamClick,
                    onUnblockPeerClick = viewModel::onUnblockPeerClick,
                    onDecryptionDialogMarkAsReadRequested = viewModel::onDecryptionDialogMarkAsReadRequested,
                    onMessageClick = viewModel::onMessageClick,
                    onMessageLongClick = viewModel::onMessageLongClick,
                    onMessageAuxiliaryIconClick = viewModel::onMessageAuxiliaryIconClick,
                    onSwipeMessageToReply = viewModel::onSwipeMessageToReply,
                    onSwipeMessageToDelete = viewModel::onSwipeMessageToDelete,
                    onSavedPeerMessagesChatLoaded = viewModel::onSavedPeerMessagesChatLoaded,
                    onMessageVisibilityStateChange = viewModel::onMessageVisibilityStateChange,
                    listState = messagesListState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
            }
        }
    }
}
