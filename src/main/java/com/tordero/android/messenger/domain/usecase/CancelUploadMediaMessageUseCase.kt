/*
 * Cancels a media message that is still being sent. It takes the chat's id and type from
 * SimpleChatInfo and forwards them, with the message's local id and the upload request id, to
 * cancelSendMediaMessage.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.repository.MessengerRepository

class CancelUploadMediaMessageUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        chatInfo: SimpleChatInfo,
        messageLocalId: Long,
        uploadRequestId: UploadRequestId
    ) {
        messengerRepository.cancelSendMediaMessage(
            chatId = chatInfo.id,
            chatType = chatInfo.type,
            messageLocalId = messageLocalId,
            uploadRequestId = uploadRequestId,
        )
    }

}
