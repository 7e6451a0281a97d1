/*
 * Loads a chat's locally stored attachments for a media viewer. The repository query is limited to
 * images and videos through a fixed type filter, so other media types are never returned here.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.domain.repository.MessengerRepository

class GetChatLocalMediaViewerAttachmentsUseCase(
    private val messengerRepository: MessengerRepository
) {

    suspend operator fun invoke(
        chatId: Long,
        chatType: ChatType,
    ): List<MessageMediaDataModel> {
        return messengerRepository.getChatLocalAttachments(
            chatId,
            chatType,
            typeFilter = IMAGE_AND_VIDEO_TYPES
        )
    }

    companion object {
        /**
         * Built once and shared by every call. Arrays are mutable, so nothing may write into this
         * one, since any change would alter the filter for all later calls.
         */
        private val IMAGE_AND_VIDEO_TYPES = arrayOf(
            MessageMediaType.Image,
            MessageMediaType.Video
        )
    }
}
