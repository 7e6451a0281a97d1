/*
 * Sends one chat message inside a coroutine scope, choosing text first, then a voice recording,
 * then attachments. On success it clears the input field and scrolls to the start; any failure is
 * logged and shown as a snackbar.
 */
package com.tordero.android.messenger.presentation.chat

import android.net.Uri

import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.voicerecorder.VoiceRecorderResult

import kotlinx.coroutines.CoroutineScope

internal class SendMessageInternalBlock(
    private val text: String?,
    private val viewModel: Chat2ViewModel,
    private val replyToMessage: SimpleMessageModel?,
    private val voiceMessage: VoiceRecorderResult?,
    private val attachments: List<Uri>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Text wins even if a voice message or attachments are also set, so only one kind is
            // sent per call.
            if (text != null) {
                viewModel.sendMessageUseCase.invoke(viewModel.chatInfo, text, replyToMessage)
            } else if (voiceMessage != null)
                viewModel.sendMessageUseCase.invoke(viewModel.chatInfo, voiceMessage, replyToMessage)
            else if (attachments != null && !attachments.isEmpty())
                viewModel.sendMessageUseCase.invoke(viewModel.chatInfo, attachments)
            viewModel.resetNewMessageTextField()
            viewModel.scrollToStartInternal(true, false)
        } catch (error: Throwable) {
            viewModel.logger.e(error) { "Error sending message" }

            viewModel.uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(viewModel.resourceManager.getString(R.string.error_view_default_error_message))
            )
        }
    }
}
