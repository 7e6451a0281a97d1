/*
 * Sends text, attachment or voice messages through three invoke overloads, which the compiler
 * picks by argument types. The first two both call sendMessage and rely on its null defaults. The
 * third sends a VoiceRecorderResult through sendVoiceMessage.
 */
package com.tordero.android.messenger.domain.usecase

import android.net.Uri
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.messenger.domain.repository.MessengerRepository
import com.tordero.android.voicerecorder.VoiceRecorderResult

class SendMessageUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        chat: SimpleChatInfo,
        text: String?,
        replyTo: SimpleMessageModel?
    ) {
        // Attachments are left at their null default, so this path sends text and an optional
        // reply only.
        messengerRepository.sendMessage(
            chat = chat,
            text = text,
            replyTo = replyTo
        )
    }

    /**
     * This overload has no replyTo, so attachment messages sent this way are never replies and
     * carry no text.
     */
    suspend operator fun invoke(
        chat: SimpleChatInfo,
        attachments: List<Uri>?
    ) {
        messengerRepository.sendMessage(
            chat = chat,
            attachments = attachments
        )
    }

    suspend operator fun invoke(
        chat: SimpleChatInfo,
        recorderResult: VoiceRecorderResult,
        replyTo: SimpleMessageModel?,
    ) {
        messengerRepository.sendVoiceMessage(
            chat = chat,
            recorderResult = recorderResult,
            replyTo = replyTo,
        )
    }

}
