/*
 * Immutable state of the chat input bar, covering typed text, the edit or reply target and the
 * voice recording flow, where each recording method returns an updated copy. setRecordingStarted
 * and setRecordingResultReady build a fresh ChatVoiceRecorderState and drop earlier recorder
 * fields, while setRecordingStopped copies the existing one.
 */
package com.tordero.android.messenger.presentation.chat

import androidx.compose.ui.text.input.TextFieldValue

import com.tordero.android.messenger.presentation.uielements.ChatBottomBarLeadingViewState
import com.tordero.android.voicerecorder.VoiceRecorderResult

data class ChatScreenBottomBarState(
    val messageInputText: TextFieldValue = TextFieldValue(),
    val messageInputContext: MessageInputContext? = null,
    val leadingViewState: ChatBottomBarLeadingViewState = ChatBottomBarLeadingViewState.Idle,
    val messageToEdit: ChatUiItem.TextMessage? = null,
    val messageToReplyTo: ChatUiItem.IMessage? = null,
    val voiceRecorderState: ChatVoiceRecorderState = ChatVoiceRecorderState(),
    val voiceRecordingPreviewState: ChatVoiceRecordingPreviewState? = null,
) {
    /**
     * Edit and reply modes come from whether a target message is set, so clearing that field ends
     * the mode.
     */
    val isInEditMode: Boolean get() = messageToEdit != null
    val isInReplyMode: Boolean get() = messageToReplyTo != null

    /**
     * Only isRecording is passed, so other recorder fields such as an earlier result return to
     * their defaults.
     */
    fun setRecordingStarted(): ChatScreenBottomBarState {
        return copy(
            leadingViewState = ChatBottomBarLeadingViewState.Recording,
            voiceRecorderState = ChatVoiceRecorderState(
                isRecording = true,
            ),
        )
    }

    /**
     * A cancelled stop shows RecordingCancelled and any other stop shows Idle; instantSend is
     * stored on the kept recorder state.
     */
    fun setRecordingStopped(cancelled: Boolean, instantSend: Boolean): ChatScreenBottomBarState {
        return copy(
            leadingViewState = if (cancelled) ChatBottomBarLeadingViewState.RecordingCancelled else ChatBottomBarLeadingViewState.Idle,
            voiceRecorderState = voiceRecorderState.copy(
                isRecording = false,
                instantSend = instantSend,
            ),
        )
    }

    /**
     * The same result feeds both the recorder state and a new preview state; leadingViewState
     * stays as it was.
     */
    fun setRecordingResultReady(recorderResult: VoiceRecorderResult): ChatScreenBottomBarState {
        return copy(
            voiceRecorderState = ChatVoiceRecorderState(
                recorderResult = recorderResult,
            ),
            voiceRecordingPreviewState = ChatVoiceRecordingPreviewState(
                recorderResult = recorderResult,
            ),
        )
    }
}
