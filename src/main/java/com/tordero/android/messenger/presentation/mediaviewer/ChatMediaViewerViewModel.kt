/*
 * Runs a full-screen media viewer for one chat. On creation it loads the chat's locally stored
 * attachments, finds the one whose message remote id came in args, and publishes both through
 * uiState. The screen reports page changes through setCurrentMediaItem, which points the shared
 * video player at the current video or pauses it. Deletion goes request, optional toggle, then
 * confirm or cancel, all held in deleteMessageDialogState; confirming calls the delete use case
 * and then removes the item from the in-memory list.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import androidx.lifecycle.viewModelScope
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.messenger.domain.error.MessengerWsException
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.usecase.DeleteChatMessagesUseCase
import com.tordero.android.messenger.domain.usecase.GetChatLocalMediaViewerAttachmentsUseCase
import com.tordero.android.videoplayer.VideoPlayerController
import com.tordero.android.videoplayer.VideoPlayerSource
import io.getstream.log.taggedLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent.inject

class ChatMediaViewerViewModel(
    val args: Screens.ChatMediaViewer
) : BaseViewModel() {

    private val logger by taggedLogger()

    private val navigator: AndroidNavigator by inject(AndroidNavigator::class.java)
    private val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    private val getChatLocalAttachmentsUseCase: GetChatLocalMediaViewerAttachmentsUseCase by inject(
        GetChatLocalMediaViewerAttachmentsUseCase::class.java
    )
    private val deleteChatMessagesUseCase: DeleteChatMessagesUseCase by inject(DeleteChatMessagesUseCase::class.java)

    /**
     * The screen reads only uiState, and every change goes through update so that concurrent
     * writers from launched coroutines do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(ChatMediaViewerState())
    val uiState: StateFlow<ChatMediaViewerState> = _uiState.asStateFlow()

    val videoPlayerController: VideoPlayerController by inject(VideoPlayerController::class.java)

    /**
     * Loading starts at construction, so media stays at its initial value in ChatMediaViewerState
     * until the coroutine finishes.
     */
    init {
        loadAttachments()
    }

    val chatInfo: SimpleChatInfo get() = args.chatInfo

    private fun loadAttachments() {
        viewModelScope.launch {
            val attachments = getChatLocalAttachmentsUseCase(
                chatId = chatInfo.id,
                chatType = chatInfo.type
            )

            // A missing id does not fail the load; it falls back to index 0.
            val initialIndex = findAttachmentByRemoteId(
                attachments = attachments,
                targetRemoteId = args.initialRemoteId
            )
            _uiState.update {
                it.copy(
                    initialIndex = initialIndex,
                    media = attachments,
                )
            }
        }
    }

    fun setCurrentMediaItem(mediaItem: MessageMediaDataModel, index: Int) {
        _uiState.update {
            it.copy(
                currentIndex = index,
                currentMediaItem = mediaItem
            )
        }

        when (mediaItem.type) {
            MessageMediaType.Video -> {
                // The remote address also serves as the media id. This lets the source be kept
                // when the same video is selected again, so playback resumes instead of
                // restarting. A video with a null src leaves the player untouched.
                mediaItem.src?.let { src ->
                    if (videoPlayerController.state.value.mediaId != src) {
                        videoPlayerController.setMediaSource(
                            src = VideoPlayerSource.fromUrl(src),
                            mediaId = src
                        )
                    }
                    videoPlayerController.play()
                }
            }

            else -> {
                // Any non-video item pauses playback, so audio does not continue behind an image.
                videoPlayerController.pause()
            }
        }
    }

    fun toggleUiControlsVisibility() {
        _uiState.update {
            it.copy(isUiControlsVisible = !it.isUiControlsVisible)
        }
    }

    fun requestDeleteMessage(messageMedia: MessageMediaDataModel) {
        _uiState.update {
            it.copy(deleteMessageDialogState = DeleteMessageMediaConfirmationDialogState(messageMedia))
        }
    }

    fun onConfirmDeleteMessageClick() {
        // This does nothing unless requestDeleteMessage has opened the dialog first.
        val deleteMessageState = _uiState.value.deleteMessageDialogState ?: return
        deleteMessage(
            messageMedia = deleteMessageState.messageMedia,
            deleteForAll = deleteMessageState.isDeleteForAllChecked
        )
    }

    fun onCancelDeleteMessageClick() {
        resetDeleteMessageDialogState()
    }

    fun onToggleDeleteMessageForAll() {
        // When no dialog is open, the state stays null and the toggle has no effect.
        _uiState.update { state ->
            state.copy(
                deleteMessageDialogState = state.deleteMessageDialogState?.let {
                    it.copy(isDeleteForAllChecked = !it.isDeleteForAllChecked)
                }
            )
        }
    }

    private fun resetDeleteMessageDialogState() {
        _uiState.update {
            it.copy(deleteMessageDialogState = null)
        }
    }

    private fun deleteMessage(messageMedia: MessageMediaDataModel, deleteForAll: Boolean) {
        // Media without a remote id cannot be deleted here, and the dialog stays open.
        val messageRemoteId = messageMedia.messageRemoteId ?: return

        viewModelScope.launch {
            // Only MessengerWsException is caught. After it is logged, the local removal below
            // still runs.
            try {
                deleteChatMessagesUseCase(
                    chatId = chatInfo.id,
                    chatType = chatInfo.type,
                    localIds = emptyList(),
                    remoteIds = listOf(messageRemoteId),
                    deleteForAll = deleteForAll
                )
            } catch (e: MessengerWsException) {
                logger.e(e) { "Error deleting message $messageMedia" }
            }

            withContext(defaultDispatcher) {
                val attachments = _uiState.value.media ?: return@withContext
                // takeIf rejects the index-0 fallback when item 0 is not the deleted message. For
                // example, with ids [30, 20], deleting 5 gives index 0, but 30 != 5, so nothing is
                // removed.
                val index = findAttachmentByRemoteId(
                    attachments = attachments,
                    targetRemoteId = messageRemoteId
                ).takeIf { attachments.getOrNull(it)?.messageRemoteId == messageRemoteId } ?: return@withContext

                val newAttachments = attachments.toMutableList().apply {
                    removeAt(index)
                }

                _uiState.update { it.copy(media = newAttachments) }
            }

            // The dialog closes only after the list update, whether or not the delete call
            // succeeded.
            resetDeleteMessageDialogState()
        }
    }

    fun pauseVideoPlayback() {
        videoPlayerController.pause()
    }

    // Falls back to the first item when no attachment matches.
    private suspend fun findAttachmentByRemoteId(
        attachments: List<MessageMediaDataModel>,
        targetRemoteId: Long
    ) = withContext(defaultDispatcher) {
        // The comparison is target against element, so a match is found only when the list is
        // sorted by messageRemoteId in descending order. For example, with [30, 20, 10], target 20
        // gives index 1. requireNotNull throws if any probed item has a null id.
        attachments.binarySearch { targetRemoteId.compareTo(requireNotNull(it.messageRemoteId)) }
    }.takeIf { it >= 0 } ?: run {
        logger.w { "Couldn't find attachment with remoteId: $targetRemoteId" }
        0
    }

    fun goBack() {
        navigator.goBack()
    }

    override fun onCleared() {
        // The controller comes from injection but is released here, so it must not be reused after
        // this view model is cleared.
        videoPlayerController.release()
        super.onCleared()
    }
}
