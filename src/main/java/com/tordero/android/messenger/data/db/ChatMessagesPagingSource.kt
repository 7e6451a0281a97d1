/*
 * Pages one chat's messages with their attachments, filtered by chat id and type. It becomes
 * invalid when the "messages" or "msg_attachments" tables change.
 */
package com.tordero.android.messenger.data.db

import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.model.ChatType

class ChatMessagesPagingSource(
    private val chatId: Long,
    private val chatType: ChatType,
    db: MessengerDb
) : BasePagingSource<MessageEntityWithAttachments, MessengerDb>(
    db, arrayOf(
        "messages",
        "msg_attachments"
    )
) {

    override suspend fun queryItemCount(): Int {
        return db.messagesDao().getChatMessagesCount(chatId, chatType)
    }

    /**
     * Only limit and offset reach the DAO; key is not used here.
     */
    override suspend fun queryDatabase(key: Int, limit: Int, offset: Int): List<MessageEntityWithAttachments> {
        return db.messagesDao().getChatMessagesWithAttachments(chatId, chatType, limit, offset)
    }
}
