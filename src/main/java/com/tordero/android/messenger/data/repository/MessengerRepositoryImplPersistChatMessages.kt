/*
 * Stores a page of chat messages and their attachments through the DAO, first clearing that chat's
 * stored messages when the page is a refresh.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.messenger.data.db.model.MessageAttachmentEntity
import com.tordero.android.messenger.data.db.model.MessageEntity
import com.tordero.android.messenger.data.model.ChatType

internal suspend fun MessengerRepositoryImpl.persistChatMessages(
    isRefresh: Boolean,
    chatId: Long,
    chatType: ChatType,
    messageEntities: ArrayList<MessageEntity>,
    attachmentEntities: List<MessageAttachmentEntity>
) {
    // The clear runs before the insert, so the new page is written into the already-cleared chat.
    if (isRefresh) {
        messagesDao.clearChatMessagesForRefresh(chatId, chatType)
    }
    messagesDao.insertMessagesWithAttachments(messageEntities, attachmentEntities)
}
