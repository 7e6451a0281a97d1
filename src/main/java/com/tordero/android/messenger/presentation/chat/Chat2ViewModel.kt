/*
 * Drives the chat screen: it turns stored chat items into a cached, paged flow of UI items, holds
 * two state flows (screen state with peer, selection and dialogs, and bottom-bar state with input
 * text, edit or reply target and voice recording), and turns user actions into use-case calls
 * launched in viewModelScope. The init block builds the paging flow first, then initialize()
 * connects the socket, resets the unread count, follows new messages for this chat, loads the peer
 * and observes the voice recorder. A recording moves from start to stop to a Done state, which
 * either sends at once or becomes a preview that sendVoiceMessage or discardVoiceMessage consumes.
 * Errors from deleting, editing and clearing reach the user as snackbars through
 * uiMessagesChannel, and scroll requests reach the list as events through uiEventManager.
 */
package com.tordero.android.messenger.presentation.chat

import android.content.Context
import android.net.Uri
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.tordero.android.audioplayer.AudioPlayer
import com.tordero.android.core.domain.extension.createLocalTimeFrom
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.uievents.UiEventManager
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.VibrationHelper
import com.tordero.android.core.presentation.util.text.TextEmbeddedUrlHandler
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.TextWithEntitiesUiModel
import com.tordero.android.core.presentation.util.text.toUiModel
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.domain.error.MessengerWsEditMessageException
import com.tordero.android.messenger.domain.error.MessengerWsException
import com.tordero.android.messenger.domain.model.ChatItemModel
import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.domain.model.MessageDateModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageModel
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.messenger.domain.usecase.CancelUploadMediaMessageUseCase
import com.tordero.android.messenger.domain.usecase.ClearChatUseCase
import com.tordero.android.messenger.domain.usecase.DeleteChatMessagesUseCase
import com.tordero.android.messenger.domain.usecase.EditMessageUseCase
import com.tordero.android.messenger.domain.usecase.GetChatMessagesUseCase
import com.tordero.android.messenger.domain.usecase.GetChatNewMessagesFlowUseCase
import com.tordero.android.messenger.domain.usecase.MessengerSocketUseCase
import com.tordero.android.messenger.domain.usecase.ResetChatUnreadMessagesCountUseCase
import com.tordero.android.messenger.domain.usecase.SendMessageUseCase
import com.tordero.android.messenger.presentation.uielements.ChatBottomBarLeadingViewState
import com.tordero.android.messenger.presentation.uielements.ChatMessageMenuItem
import com.tordero.android.messenger.presentation.util.getPreviewText
import com.tordero.android.messenger.presentation.util.getThumbnailIfExists
import com.tordero.android.messenger.presentation.util.isActiveRecorderResult
import com.tordero.android.messenger.presentation.util.isActiveVoiceMessage
import com.tordero.android.user.domain.usecase.GetUserUseCase
import com.tordero.android.util.takePersistableUriReadPermission
import com.tordero.android.voicerecorder.VoiceRecorder
import com.tordero.android.voicerecorder.VoiceRecorderResult
import com.tordero.android.voicerecorder.VoiceRecorderState
import com.tordero.android.voicerecorder.isValid
import io.getstream.log.taggedLogger
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import com.tordero.android.R

/**
 * Every chat-specific value, such as the id and type passed to each use case below, is read from
 * the navigation args through chatInfo.
 */
class Chat2ViewModel(
    private val args: Screens.Chat,
) : BaseViewModel() {

    /**
     * A getter with no backing field, so each read returns args.chatInfo.
     */
    internal val chatInfo get() = args.chatInfo

    internal val logger by taggedLogger()

    private val appContext: Context by genInject()
    private val navigator: AndroidNavigator by genInject()
    internal val resourceManager: ResourceManager by genInject()

    private val getUserUseCase: GetUserUseCase by genInject()
    private val clearChatUseCase: ClearChatUseCase by genInject()
    internal val sendMessageUseCase: SendMessageUseCase by genInject()
    private val editMessageUseCase: EditMessageUseCase by genInject()
    private val deleteChatMessagesUseCase: DeleteChatMessagesUseCase by genInject()
    private val messengerSocketUseCase: MessengerSocketUseCase by genInject()
    private val resetChatUnreadMessagesCountUseCase: ResetChatUnreadMessagesCountUseCase by genInject()
    private val getChatNewMessagesFlowUseCase: GetChatNewMessagesFlowUseCase by genInject()
    private val getChatMessagesUseCase: GetChatMessagesUseCase by genInject()
    private val cancelUploadMediaMessageUseCase: CancelUploadMediaMessageUseCase by genInject()

    private val voiceRecorder: VoiceRecorder by genInject()
    private val callManager: WebRtcCallManagerV2 by genInject()
    private val clipboardManagerUtil: ClipboardManagerUtil by genInject()

    /**
     * Starts from chatInfo with chatPeer unset. chatPeer is only filled once loadChatPeerData
     * succeeds, and until then placeCall returns without doing anything.
     */
    private val _uiState = MutableStateFlow(ChatScreenState(chatInfo))
    val uiState = _uiState.asStateFlow()

    val uiEventManager = UiEventManager<ChatUiEvent>()

    /**
     * Bottom-bar state holds the input text, the edit or reply target and the recording progress.
     * Every writer goes through update, which applies its change atomically against the latest
     * value, so writes from coroutines and UI callbacks do not overwrite one another.
     */
    private val _chatBottomBarState = MutableStateFlow(ChatScreenBottomBarState())
    val chatBottomBarState = _chatBottomBarState.asStateFlow()

    /**
     * Carries one-shot snackbar messages, kept apart from the state flows so a message is not
     * shown again when the state is re-read.
     */
    val uiMessagesChannel = UiMessagesChannel()

    val audioPlayer: AudioPlayer by genInject()

    /**
     * Declared without an initializer and assigned once in init, so it is ready before
     * initialize() starts other work.
     */
    val pagingDataFlow: Flow<PagingData<ChatUiItem>>

    init {
        // Each page's ChatItemModel is mapped to a ChatUiItem by toUiItem. cachedIn keeps the
        // mapped pages in viewModelScope, so a new collector, for example after a configuration
        // change, reuses them instead of loading again.
        pagingDataFlow = getChatMessagesUseCase(chatInfo.id, chatInfo.type)
            .map { pagingData -> pagingData.map { chatItem -> chatItem.toUiItem() } }
            .cachedIn(viewModelScope)
        // Kotlin runs property initializers and init blocks in textual order, so every state flow
        // and injected property above is already set up when initialize() starts writing to them.
        initialize()
    }

    /**
     * Runs once per view model, in this order: socket connect, unread reset, a subscription to
     * chat updates filtered to this chat's id, the peer load, and a subscription to the recorder
     * state. Both subscriptions live in viewModelScope and end when the view model is cleared.
     */
    private fun initialize() {
        // Connect to socket
        messengerSocketUseCase.connect()
        // Reset unread count
        resetChatUnreadMessagesCountUseCase(chatInfo)
        // Listen for chat updates (new messages, etc)
        getChatNewMessagesFlowUseCase()
            .filter { chat -> chat.id == chatInfo.id }
            .onEach { chat -> handleNewMessage(chat) }
            .launchIn(viewModelScope)
        // Load the chat peer data
        loadChatPeerData()
        // Start collecting voice recorder state updates
        voiceRecorder.state
            .onEach(::handleVoiceRecorderStateUpdate)
            .launchIn(viewModelScope)
    }

    /**
     * Runs for every update to this chat, own sends included, and resets the unread counter each
     * time because the chat is open. The scroll needs lastMessage?.isOwner to be exactly false: if
     * the sender is us (true), or there is no last message (null == false is false), nothing
     * scrolls.
     */
    internal fun handleNewMessage(chat: ChatModel) {
        // Reset unread counter
        resetChatUnreadMessagesCountUseCase(chatInfo)
        // Scroll to first message on new one income (if it's not our own)
        if (chat.lastMessage?.isOwner == false) {
            // Unlike scrollToStart(), both flags are set here. The event asks the list to wait
            // until paging is idle, so the new item is loaded, and to skip the scroll when the
            // user has scrolled away.
            scrollToStartInternal(
                awaitPagingIdleState = true,
                ignoreIfScrolled = true
            )
        }
    }

    /**
     * Looks up the user whose id equals chatInfo.id. runCatching swallows any failure, which
     * leaves chatPeer unchanged; with chatPeer still null, placeCall does nothing.
     */
    private fun loadChatPeerData() {
        viewModelScope.launch {
            runCatching {
                val user = getUserUseCase(chatInfo.id)
                _uiState.update { state ->
                    state.copy(
                        chatPeer = ChatPeerInfo(
                            id = user.id,
                            image = user.avatar,
                            name = user.fullName,
                            lastSeen = user.lastSeen
                        )
                    )
                }
            }
        }
    }

    /**
     * Delete wraps the single message in a one-element set, so it uses the same confirmation
     * dialog as a multi-message selection.
     */
    fun onMessageMenuItemClick(message: ChatUiItem.IMessage, menuItem: ChatMessageMenuItem) {
        when (menuItem) {
            ChatMessageMenuItem.Edit -> setMessageEditMode(message)
            ChatMessageMenuItem.Reply -> setMessageReplyMode(message)
            ChatMessageMenuItem.Select -> startMessagesSelection(message)
            ChatMessageMenuItem.Delete -> showDeleteMessageDialog(setOf(message))
            ChatMessageMenuItem.Forward -> TODO()
            ChatMessageMenuItem.CopyText -> copyMessageText(message)
        }
    }

    /**
     * Entering selection mode sets a non-null set holding this one message. toggleMessageSelection
     * only works while that set is non-null.
     */
    private fun startMessagesSelection(message: ChatUiItem.IMessage) {
        _uiState.update { state ->
            state.copy(
                selectedMessages = persistentSetOf(message)
            )
        }
    }

    /**
     * Setting the set to null ends selection mode, and after that toggleMessageSelection returns
     * early.
     */
    fun cancelMessagesSelection() {
        _uiState.update { state ->
            state.copy(
                selectedMessages = null
            )
        }
    }

    /**
     * Blank input such as "   " sends nothing. When an edit target is set, the text replaces that
     * message. Otherwise a new text message is sent with the current reply target, which may be
     * null.
     */
    fun onSendMessageClick() {
        with(_chatBottomBarState.value) {
            val messageText = messageInputText.text
            if (messageText.isBlank()) return
            if (messageToEdit != null) {
                editMessage(messageToEdit, messageText)
            } else {
                sendMessageInternal(
                    text = messageText,
                    replyTo = messageToReplyTo
                )
            }
        }
    }

    /**
     * Returns false if the recorder is busy or starting throws, and true once recording has
     * started. The player is paused before recording starts. The bottom bar switches to recording
     * only after startRecording returns, so an exception leaves the UI unchanged.
     */
    fun startVoiceMessageRecorder(): Boolean {
        if (!voiceRecorder.isIdle) {
            logger.w { "startVoiceMessageRecorder() recorder is not idle." }
            return false
        }
        logger.d { "startVoiceMessageRecorder() starting recorder." }
        return try {
            audioPlayer.pause()
            voiceRecorder.resetToIdle()
            voiceRecorder.startRecording()
            VibrationHelper.tick()
            startVoiceRecorderUi()
            true
        } catch (e: Exception) {
            logger.e(e) { "startVoiceMessageRecorder() error starting recorder." }
            false
        }
    }

    /**
     * Does nothing if the recorder is idle. The bar state, with its cancelled and instantSend
     * flags, is updated before stopRecording. The Done state that follows is handled by
     * handleVoiceRecorderStateUpdate, which reads instantSend from that bar state, so the flag
     * must already be stored.
     */
    fun stopVoiceMessageRecorder(cancelled: Boolean, instantSend: Boolean) {
        if (voiceRecorder.isIdle) {
            logger.w { "stopVoiceMessageRecorder() recorder is idle." }
            return
        }
        logger.d {
            "stopVoiceMessageRecorder() cancelled=$cancelled, instantSend=$instantSend"
        }
        stopVoiceRecorderUi(cancelled, instantSend)
        voiceRecorder.stopRecording(cancelled)
        VibrationHelper.tick()
    }

    /**
     * Acts only while a preview result exists. The recorder UI and the preview are cleared before
     * sending, so a second tap finds no result and does nothing. The reply target is read after
     * the update, which leaves messageToReplyTo untouched, so the reply is kept.
     */
    fun sendVoiceMessage() {
        _chatBottomBarState.value.voiceRecordingPreviewState?.recorderResult?.let { voiceRecording ->
            // Clear preview UI state
            _chatBottomBarState.update { state ->
                state.copy(
                    voiceRecorderState = ChatVoiceRecorderState(),
                    voiceRecordingPreviewState = null
                )
            }
            // Send voice message
            sendMessageInternal(voiceMessage = voiceRecording, replyTo = _chatBottomBarState.value.messageToReplyTo)
        }
    }

    /**
     * Clears the same UI fields as sendVoiceMessage, then passes the recording back to the
     * recorder to delete it, so nothing is sent.
     */
    fun discardVoiceMessage() {
        _chatBottomBarState.value.voiceRecordingPreviewState?.recorderResult?.let { voiceRecording ->
            _chatBottomBarState.update { state ->
                state.copy(
                    voiceRecorderState = ChatVoiceRecorderState(),
                    voiceRecordingPreviewState = null
                )
            }
            voiceRecorder.deleteRecording(voiceRecording)
        }
    }

    /**
     * If the player is already on this recording, play and pause are toggled. Otherwise the
     * recording's file path is loaded, passed as both arguments of setMedia, and playback starts
     * from the beginning.
     */
    fun onVoiceRecordingPreviewTogglePlayClick() {
        _chatBottomBarState.value.voiceRecordingPreviewState?.recorderResult?.let { voiceRecording ->
            if (audioPlayer.state.value.isActiveRecorderResult(voiceRecording)) {
                audioPlayer.togglePlay()
            } else {
                audioPlayer.setMedia(voiceRecording.file.path, voiceRecording.file.path)
                audioPlayer.play()
            }
        }
    }

    /**
     * Stops any recording as cancelled and pauses playback. onCleared calls it even when the
     * recorder may be idle.
     */
    fun stopAudio() {
        voiceRecorder.stopRecording(cancelled = true)
        audioPlayer.pause()
    }

    private fun startVoiceRecorderUi() {
        _chatBottomBarState.update { state -> state.setRecordingStarted() }
    }

    private fun stopVoiceRecorderUi(cancelled: Boolean, instantSend: Boolean) {
        _chatBottomBarState.update { state -> state.setRecordingStopped(cancelled, instantSend) }
    }

    /**
     * Only the Done state is acted on. The recorder is reset to idle first, because
     * startVoiceMessageRecorder refuses to start unless it is idle. A valid result is either sent
     * at once with the current reply target, when instantSend was set on stop, or stored as the
     * preview. An invalid result is only logged.
     */
    internal fun handleVoiceRecorderStateUpdate(recorderState: VoiceRecorderState) {
        logger.d { "handleVoiceRecorderState() state=$recorderState" }
        if (recorderState is VoiceRecorderState.Done) {
            voiceRecorder.resetToIdle()
            if (recorderState.result.isValid()) {
                if (_chatBottomBarState.value.voiceRecorderState.instantSend) {
                    sendMessageInternal(voiceMessage = recorderState.result, replyTo = _chatBottomBarState.value.messageToReplyTo)
                } else {
                    _chatBottomBarState.update { state -> state.setRecordingResultReady(recorderState.result) }
                }
            } else {
                logger.w { "handleVoiceRecorderState() Not sending voice message since it's length less than 1 sec." }
            }
        }
    }

    /**
     * Returns the leading view of the bottom bar to Idle.
     */
    fun onChatBottomBarLeadingViewIdle() {
        _chatBottomBarState.update { state ->
            state.copy(leadingViewState = ChatBottomBarLeadingViewState.Idle)
        }
    }

    /**
     * A null uri, as from a cancelled picker, is ignored. Persistable read permission is taken
     * before the send starts. Only attachments are passed, with no text and no reply target.
     */
    fun sendAttachment(uri: Uri?) {
        uri ?: return
        appContext.takePersistableUriReadPermission(uri = uri)
        sendMessageInternal(attachments = listOf(uri))
    }

    /**
     * Without an upload request id there is no upload to cancel, so the call only logs. Otherwise
     * the message's local id and its request id are handed to the cancel use case in a coroutine.
     */
    fun cancelUploadMediaMessage(message: ChatUiItem.IMediaMessage) {
        val uploadRequestId = message.uploadRequestId
        if (uploadRequestId == null) {
            logger.w {
                "cancelUploadMediaMessage() no upload request ID, skipping."
            }
            return
        }
        viewModelScope.launch {
            cancelUploadMediaMessageUseCase(
                chatInfo = chatInfo,
                messageLocalId = message.localId,
                uploadRequestId = uploadRequestId,
            )
        }
    }

    /**
     * Passes the clicked text entity to TextEmbeddedUrlHandler, which handles it.
     */
    fun onTextEntityClick(textEntity: TextEntity) {
        TextEmbeddedUrlHandler.handleTextEntity(textEntity)
    }

    /**
     * Stores the whole TextFieldValue, selection and composition included, so the cursor position
     * survives recomposition.
     */
    fun onNewMessageTextValueChange(newMessageText: TextFieldValue) {
        _chatBottomBarState.update { state ->
            state.copy(messageInputText = newMessageText)
        }
    }

    /**
     * Clears the same fields as resetNewMessageTextField, so closing the edit or reply bar also
     * drops any typed text.
     */
    fun closeMessageInputContextBar() {
        _chatBottomBarState.update { state ->
            state.copy(
                messageInputText = TextFieldValue(),
                messageInputContext = null,
                messageToEdit = null,
                messageToReplyTo = null
            )
        }
    }

    /**
     * Outside selection mode the set is null and nothing happens.
     */
    fun deleteSelectedMessages() {
        val selectedMessages = _uiState.value.selectedMessages ?: return
        showDeleteMessageDialog(selectedMessages)
    }
    
    /**
     * Showing the dialog only stores the messages in state. Deletion waits for
     * onConfirmDeleteMessageClick.
     */
    private fun showDeleteMessageDialog(messages: Set<ChatUiItem.IMessage>) {
        _uiState.update {
            it.copy(deleteMessagesDialogState = DeleteMessagesConfirmationDialogState(messages))
        }
    }

    /**
     * The dialog state is captured before launching. The reset runs after deleteMessages returns,
     * which also happens after a MessengerWsException because deleteMessages catches that type and
     * shows a snackbar.
     */
    fun onConfirmDeleteMessageClick() {
        val dialogState = _uiState.value.deleteMessagesDialogState ?: return

        viewModelScope.launch {
            deleteMessages(
                messages = dialogState.messages,
                forAll = dialogState.isDeleteForAllChecked
            )
            resetDeleteMessageDialogState()
        }
    }

    fun onCancelDeleteMessageClick() {
        resetDeleteMessageDialogState()
    }

    /**
     * With no dialog shown, dialogState?.copy yields null, so the toggle leaves the state
     * unchanged.
     */
    fun onDeleteMessagesDialogDeleteForAllToggled() {
        _uiState.update { state ->
            val dialogState = state.deleteMessagesDialogState
            state.copy(
                deleteMessagesDialogState = dialogState?.copy(
                    isDeleteForAllChecked = !dialogState.isDeleteForAllChecked
                )
            )
        }
    }

    /**
     * Clears the selection along with the dialog, so confirming or cancelling also leaves
     * selection mode.
     */
    private fun resetDeleteMessageDialogState() {
        _uiState.update {
            it.copy(
                deleteMessagesDialogState = null,
                selectedMessages = null
            )
        }
    }

    /**
     * Every message gives its local id, but only messages with a remote id give a remote one. For
     * example, three selected messages with one still unsent give three local ids and two remote
     * ids. Only MessengerWsException is turned into a snackbar.
     */
    private suspend fun deleteMessages(messages: Set<ChatUiItem.IMessage>, forAll: Boolean) {
        val messageLocalIds = messages.map { it.localId }
        val messageRemoteIds = messages.mapNotNull { it.remoteId }

        try {
            deleteChatMessagesUseCase(
                chatType = chatInfo.type,
                chatId = chatInfo.id,
                localIds = messageLocalIds,
                remoteIds = messageRemoteIds,
                deleteForAll = forAll
            )
        } catch (e: MessengerWsException) {
            logger.e(e) { "Error deleting messages" }
            uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(
                    content = resourceManager.getString(R.string.error_view_default_error_message)
                )
            )
        }
    }

    /**
     * Only sets the flag; clearing starts from onConfirmClearChatClick.
     */
    fun showClearChatConfirmationDialog() {
        _uiState.update { it.copy(showClearChatConfirmationDialog = true) }
    }

    /**
     * In selection mode a click only toggles selection. Otherwise a media message opens the media
     * viewer, and a file message with a remote source opens it in the browser screen. Other
     * message types do nothing.
     */
    fun onMessageClick(message: ChatUiItem.IMessage) {
        // If in message selection mode, select message for deletion or other action
        if (_uiState.value.inSelectionMode) {
            toggleMessageSelection(message)
            return
        }
        // Handle media view
        if (message is ChatUiItem.MediaMessage) {
            viewMessageMedia(message.attachments)
        }

        if (message is ChatUiItem.FileMessage && message.attachment.remoteSrc != null) {
            navigator.goForward(Screens.Browser(message.attachment.remoteSrc))
        }
    }

    /**
     * Clicking the container only matters in selection mode, where it toggles selection just as
     * clicking the message does.
     */
    fun onMessageContainerClick(message: ChatUiItem.IMessage) {
        if (_uiState.value.inSelectionMode) {
            toggleMessageSelection(message)
        }
    }

    /**
     * A pending message is still uploading, so the button cancels the upload instead of playing. A
     * message without an audio source does nothing.
     */
    fun onVoiceMessageButtonClick(message: ChatUiItem.VoiceMessage) {
        // If pending, cancel upload operation
        if (message.isPending) {
            cancelUploadMediaMessage(message)
            return
        }
        // If already active, simply toggle play/pause state
        if (audioPlayer.state.value.isActiveVoiceMessage(message)) {
            audioPlayer.togglePlay()
            return
        }
        // Else set media file to play
        val audioSrc = message.audioData.src ?: return
        audioPlayer.setMedia(audioSrc, audioSrc)
        audioPlayer.play()
    }

    /**
     * Copies the current set into a builder, flips this message's membership and stores the
     * result. For example, {A, B} with a click on B becomes {A}, and a click on C makes {A, B, C}.
     * Outside selection mode the set is null and the click is ignored.
     */
    private fun toggleMessageSelection(message: ChatUiItem.IMessage) {
        val selectedMessages = _uiState.value.selectedMessages ?: return

        _uiState.update { state ->
            state.copy(
                selectedMessages = selectedMessages.builder().also { builder ->
                    if (builder.contains(message)) {
                        builder.remove(message)
                    } else {
                        builder.add(message)
                    }
                }.build()
            )
        }
    }

    /**
     * The viewer opens at the remote id of the first attachment's message. If there are no
     * attachments or that id is null, nothing happens.
     */
    private fun viewMessageMedia(attachments: List<MessageMediaDataModel>) {
        attachments.firstOrNull()?.messageRemoteId?.let { messageRemoteId ->
            requireNavigationContextChanger().setFirstNavigationContext()
            navigator.goForward(
                Screens.ChatMediaViewer(
                    chatInfo = chatInfo,
                    initialRemoteId = messageRemoteId
                )
            )
        }
    }


    /**
     * Confirmation starts the clear; clearChat hides the dialog when it finishes.
     */
    fun onConfirmClearChatClick() {
        clearChat()
    }

    /**
     * Hides the dialog without clearing anything.
     */
    fun onCancelClearChatClick() {
        _uiState.update { it.copy(showClearChatConfirmationDialog = false) }
    }

    /**
     * Shows a success or failure snackbar, and any Exception is caught. The finally block hides
     * the confirmation dialog on both paths.
     */
    private fun clearChat() {
        viewModelScope.launch {
            try {
                clearChatUseCase(
                    id = chatInfo.id,
                    type = chatInfo.type
                )
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.chat_clearing_success)
                    )
                )
            } catch (e: Exception) {
                logger.e(e) {
                    "Error clearing chat"
                }
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.chat_clearing_failed)
                    )
                )
            } finally {
                _uiState.update { it.copy(showClearChatConfirmationDialog = false) }
            }
        }
    }

    /**
     * Only text messages can be edited. The input is prefilled with the text and the cursor is
     * placed at its end: for "hello", TextRange(5). The reply target is cleared, so edit and reply
     * never hold at the same time.
     */
    private fun setMessageEditMode(message: ChatUiItem.IMessage) {
        if (message !is ChatUiItem.TextMessage) {
            return
        }

        _chatBottomBarState.update { state ->
            state.copy(
                messageInputText = TextFieldValue(message.text, TextRange(message.text.length)),
                messageInputContext = MessageInputContext(
                    title = message.authorName,
                    bodyText = message.text,
                    type = MessageInputContextType.Edit
                ),
                messageToEdit = message,
                messageToReplyTo = null
            )
        }
    }

    /**
     * Reply starts with empty input. The context bar shows the author, a preview text and any
     * thumbnail, and the edit target is cleared.
     */
    private fun setMessageReplyMode(message: ChatUiItem.IMessage) {
        _chatBottomBarState.update { state ->
            state.copy(
                messageInputText = TextFieldValue(),
                messageInputContext = MessageInputContext(
                    title = message.authorName,
                    bodyText = message.getPreviewText(resourceManager),
                    type = MessageInputContextType.Reply,
                    thumbnail = message.getThumbnailIfExists()
                ),
                messageToEdit = null,
                messageToReplyTo = message
            )
        }
    }

    /**
     * require throws IllegalArgumentException when text and voice are null and the attachment list
     * is null or empty. The callers guard this: onSendMessageClick rejects blank text,
     * sendAttachment passes a one-item list, and the voice paths pass a result. An empty but
     * non-null text still passes.
     */
    private fun sendMessageInternal(
        text: String? = null,
        attachments: List<Uri>? = null,
        voiceMessage: VoiceRecorderResult? = null,
        replyTo: ChatUiItem.IMessage? = null,
    ) {
        require(
            text != null || voiceMessage != null || attachments.isNullOrEmpty().not()
        ) { "Can't send an empty message" }
        // The reply UI item is flattened into a SimpleMessageModel with its thumbnail and call
        // data, the form passed on with the send.
        val replyToMessage = if (replyTo != null) {
            SimpleMessageModel(
                localId = replyTo.localId,
                remoteId = replyTo.remoteId,
                text = replyTo.text,
                type = replyTo.type,
                timestamp = replyTo.timestamp,
                author = replyTo.author,
                thumbnail = replyTo.getThumbnailIfExists(),
                callData = replyTo.callData
            )
        } else {
            null
        }
        // The input reset and the scroll run only after the send returns; if it throws, neither
        // happens. The reset also clears any typed text when a voice message or attachment is sent.
        viewModelScope.launch(
            block = SendMessageInternalBlock(text, this@Chat2ViewModel, replyToMessage, voiceMessage, attachments)
        )
    }

    /**
     * An edit needs a remote id, so an unsent message returns at once and the input stays as it
     * is. Only a successful edit clears the input. On MessengerWsEditMessageException the text
     * stays so the user can try again.
     */
    private fun editMessage(textMessage: ChatUiItem.TextMessage, newMessageText: String) {
        // Only messages that have a remote ID can be edited
        if (textMessage.remoteId == null) {
            return
        }

        viewModelScope.launch {
            try {
                editMessageUseCase(
                    chatInfo = chatInfo,
                    messageRemoteId = textMessage.remoteId,
                    newMessageText = newMessageText
                )
                // Clear input bar on success
                resetNewMessageTextField()
            } catch (e: MessengerWsEditMessageException) {
                logger.e(e) { "Error editing message" }
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.chat_actions_edit_error)
                    )
                )
            }
        }
    }

    /**
     * Only text messages have text to copy. A snackbar confirms the copy.
     */
    private fun copyMessageText(message: ChatUiItem.IMessage) {
        if (message !is ChatUiItem.TextMessage) {
            return
        }
        clipboardManagerUtil.copy(message.text)
        uiMessagesChannel.sendMessage(
            UiMessage.SnackBar(content = resourceManager.getString(R.string.copied))
        )
    }

    /**
     * Clears the text, the context bar and both targets. After a successful edit this returns the
     * bar to composing a new message.
     */
    internal fun resetNewMessageTextField() {
        _chatBottomBarState.update { state ->
            state.copy(
                messageInputText = TextFieldValue(),
                messageInputContext = null,
                messageToEdit = null,
                messageToReplyTo = null
            )
        }
    }

    /**
     * A scroll the user asked for: no wait for paging, and it scrolls even when the list is
     * already scrolled away.
     */
    fun scrollToStart() {
        scrollToStartInternal(awaitPagingIdleState = false, ignoreIfScrolled = false)
    }

    /**
     * The event is emitted from a coroutine in viewModelScope, so non-suspending callers such as
     * handleNewMessage can request a scroll.
     */
    internal fun scrollToStartInternal(awaitPagingIdleState: Boolean, ignoreIfScrolled: Boolean) {
        viewModelScope.launch {
            uiEventManager.emitEvent(
                ChatUiEvent.ScrollToStart(
                    awaitPagingIdleState = awaitPagingIdleState,
                    ignoreIfScrolled = ignoreIfScrolled
                )
            )
        }
    }

    /**
     * Needs the loaded peer; without it the call is not placed. The peer's id, name and image
     * become the RemotePeerInfo for the call manager.
     */
    fun placeCall(isVideoCall: Boolean) {
        val peerInfo = _uiState.value.chatPeer ?: return

        callManager.placeOutgoingCall(
            RemotePeerInfo(
                id = peerInfo.id,
                name = peerInfo.name,
                image = peerInfo.image
            ),
            isVideoCall
        )
    }

    /**
     * Leaves the chat screen through the navigator.
     */
    fun goBack() {
        navigator.goBack()
    }

    /**
     * stopAudio cancels any recording and pauses playback before the player is released, so
     * release comes last.
     */
    override fun onCleared() {
        super.onCleared()
        // Stop audio player
        stopAudio()
        audioPlayer.release()
    }

    /**
     * The when branches are checked in order: call data first, then voice, then image or video,
     * then any other media as a file, and otherwise text. For example, a message with both
     * callData and media becomes a CallMessage, and one with only a document attachment becomes a
     * FileMessage.
     */
    internal fun ChatItemModel.toUiItem(): ChatUiItem {
        return when (this) {
            is MessageDateModel -> {
                // Date separators carry only the date, formatted by DateHelper.formatAdaptiveDate.
                ChatUiItem.Date(formattedDate = DateHelper.formatAdaptiveDate(date = date))
            }

            is MessageModel -> {
                when {
                    // Call messages
                    callData != null -> {
                        // The call duration is converted with createLocalTimeFrom before
                        // formatDuration formats it.
                        ChatUiItem.CallMessage(
                            localId = localId,
                            remoteId = remoteId,
                            isOwner = isOwner,
                            isSeen = isSeen,
                            timestamp = timestamp,
                            // General
                            formattedTime = DateHelper.formatTime(date = dateTime),
                            type = type,
                            author = author,
                            // Call message specific
                            callData = callData,
                            formattedDuration = DateHelper.formatDuration(callData.duration.createLocalTimeFrom()),
                        )
                    }
                    // Voice messages
                    !media.isNullOrEmpty() && isVoiceMessage() -> {
                        // The first media entry is used as the voice message's audio; any further
                        // entries are not mapped.
                        ChatUiItem.VoiceMessage(
                            localId = localId,
                            remoteId = remoteId,
                            isOwner = isOwner,
                            isSeen = isSeen,
                            timestamp = timestamp,
                            // General
                            formattedTime = DateHelper.formatTime(date = dateTime),
                            type = type,
                            author = author,
                            uploadRequestId = uploadRequestId,
                            isPending = isPending,
                            // Voice message specific
                            audioData = media.first(),
                            replyRelatedMessage = replyMessage
                        )
                    }
                    // Media messages (image, video)
                    !media.isNullOrEmpty() && hasImageOrVideo -> {
                        // Every attachment is kept, so the media viewer can open at any of them.
                        ChatUiItem.MediaMessage(
                            localId = localId,
                            remoteId = remoteId,
                            isOwner = isOwner,
                            isSeen = isSeen,
                            timestamp = timestamp,
                            // General
                            formattedTime = DateHelper.formatTime(date = dateTime),
                            type = type,
                            author = author,
                            uploadRequestId = uploadRequestId,
                            isEdited = isEdited,
                            isPending = isPending,
                            // Media message specific
                            attachments = media,
                        )
                    }
                    // File messages
                    !media.isNullOrEmpty() -> {
                        // Reached only when media is present but is neither voice nor image or
                        // video, and only the first entry becomes the attachment.
                        ChatUiItem.FileMessage(
                            localId = localId,
                            remoteId = remoteId,
                            isOwner = isOwner,
                            isSeen = isSeen,
                            timestamp = timestamp,
                            // General
                            formattedTime = DateHelper.formatTime(date = dateTime),
                            type = type,
                            author = author,
                            // File message specific
                            attachment = media.first(),
                        )
                    }
                    // Others (assuming text messages)
                    else -> {
                        // Also covers messages with no media. A null textWithEntities becomes
                        // TextWithEntitiesUiModel.EMPTY, so the UI always receives a non-null text
                        // model.
                        ChatUiItem.TextMessage(
                            localId = localId,
                            remoteId = remoteId,
                            isOwner = isOwner,
                            isSeen = isSeen,
                            timestamp = timestamp,
                            // General
                            formattedTime = DateHelper.formatTime(date = dateTime),
                            type = type,
                            author = author,
                            // Text message specific
                            textWithEntities = textWithEntities?.toUiModel() ?: TextWithEntitiesUiModel.EMPTY,
                            subType = subtype,
                            isEdited = isEdited,
                            isPending = isPending,
                            urlData = urlData,
                            mentionedUsers = mentionedUsers,
                            replyRelatedMessage = replyMessage
                        )
                    }
                }
            }
        }
    }

}
