/*
 * Converts network messages for one chat into database entities. It appends message rows and
 * attachment rows to two caller-owned lists, keeping the input order.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.messenger.data.api.model.MessageNetModel
import com.tordero.android.messenger.data.api.model.toEntity
import com.tordero.android.messenger.data.db.model.MessageAttachmentEntity
import com.tordero.android.messenger.data.db.model.MessageEntity
import com.tordero.android.messenger.data.model.ChatType

internal fun collectChatMessageEntities(
    messages: List<MessageNetModel>,
    chatId: Long,
    chatType: ChatType,
    messageEntities: ArrayList<MessageEntity>,
    messageAttachmentEntities: MutableList<MessageAttachmentEntity>
) {
    messages.forEach { messageNetModel ->
        val messageEntityWithAttachments =
            messageNetModel.toEntity(chatId = chatId, chatType = chatType)
        messageEntities.add(messageEntityWithAttachments.message)
        // A null attachment list adds nothing. Both lists are only appended to, never cleared, so
        // anything already in them stays.
        messageEntityWithAttachments.attachments?.let { messageAttachmentEntities.addAll(it) }
    }
}
