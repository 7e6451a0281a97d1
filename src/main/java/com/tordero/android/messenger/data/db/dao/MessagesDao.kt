/*
 * Room data access for chat messages and their attachments, with every query scoped by chat id and
 * usually chat type. Reads fetch a page of messages newest first, then load that page's
 * attachments in a second query and join them in memory. Composite writes and deletes run under
 * @Transaction, so message rows and attachment rows change together or not at all. A per-chat
 * counter table supplies negative ids for locally created messages.
 */
package com.tordero.android.messenger.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tordero.android.messenger.data.db.model.MessageAttachmentEntity
import com.tordero.android.messenger.data.db.model.MessageEntity
import com.tordero.android.messenger.data.db.model.MessageEntityLocalId
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.MessageMediaType

@Dao
interface MessagesDao {

    /**
     * Rows are sorted by id with the highest first, and offset counts rows skipped from that end.
     * For example, limit 20 with offset 40 returns the third page of 20.
     */
    @Query("SELECT * FROM messages WHERE chat_id = :chatId AND chat_type = :chatType ORDER BY id DESC LIMIT :limit OFFSET :offset")
    suspend fun getChatMessages(chatId: Long, chatType: ChatType, limit: Int, offset: Int) : List<MessageEntity>

    @Query("SELECT * FROM messages_att WHERE chat_id = :chatId AND chat_type = :chatType AND msg_id IN (:localIds)")
    suspend fun getChatMessagesAttachments(chatId: Long, chatType: ChatType, localIds: List<Long>): List<MessageAttachmentEntity>

    @Query("SELECT * FROM messages_att WHERE chat_id = :chatId AND chat_type = :chatType AND type IN (:typeFilter)")
    suspend fun getChatAttachments(
        chatId: Long,
        chatType: ChatType,
        typeFilter: Array<MessageMediaType>
    ): List<MessageAttachmentEntity>

    @Query("SELECT COUNT(*) FROM messages WHERE chat_id = :chatId AND chat_type = :chatType")
    suspend fun getChatMessagesCount(chatId: Long, chatType: ChatType): Int

    /**
     * ABORT makes a duplicate key throw. Inside one of the transactional methods below, that also
     * rolls back the writes already made in the same call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMessage(message: MessageEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMessages(messages: List<MessageEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAttachments(attachments: List<MessageAttachmentEntity>)

    /**
     * If the attachment insert aborts, the messages inserted just before are rolled back too.
     */
    @Transaction
    suspend fun insertMessagesWithAttachments(messages: List<MessageEntity>, attachments: List<MessageAttachmentEntity>) {
        insertMessages(messages)
        insertAttachments(attachments)
    }

    @Transaction
    suspend fun getChatMessagesWithAttachments(chatId: Long, chatType: ChatType, limit: Int, offset: Int): List<MessageEntityWithAttachments> {
        val messages = getChatMessages(chatId, chatType, limit, offset)
        // Attachments of the whole page are loaded at once and matched to their messages by local id
        val attachments = getChatMessagesAttachments(chatId, chatType, messages.map { it.localId })
            .groupBy { it.messageLocalId }
        // A message with no attachments finds no group in the map, so it is wrapped with null
        // rather than an empty list.
        return messages.map { MessageEntityWithAttachments(it, attachments[it.localId]) }
    }

    @Transaction
    suspend fun getChatMostRecentMessageWithAttachments(chatId: Long, chatType: ChatType): MessageEntityWithAttachments? {
        // Limit 1 at offset 0 gives the single row with the highest id. An empty chat yields an
        // empty list, which becomes null here.
        val list = getChatMessagesWithAttachments(chatId, chatType, 1, 0)
        if (list.isEmpty()) return null
        return list.first()
    }

    @Transaction
    suspend fun insertMessageWithAttachments(message: MessageEntityWithAttachments) {
        insertMessage(message.message)
        // A null or empty attachment list skips the attachment insert, leaving only the message
        // row.
        if (message.attachments.isNullOrEmpty()) return
        insertAttachments(message.attachments)
    }

    /**
     * Every attachment row of the given message receives the same remoteSrc and type.
     */
    @Query("UPDATE messages_att SET message_id = :remoteSrc, type = :type WHERE chat_id = :chatId AND chat_type = :chatType AND msg_id = :messageLocalId")
    suspend fun updateMessageAttachments(remoteSrc: String, type: MessageMediaType, chatId: Long, chatType: ChatType, messageLocalId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocalMessageId(entity: MessageEntityLocalId)

    @Query("SELECT id FROM messages_local_id WHERE chat_id = :chatId")
    suspend fun getLocalMessageId(chatId: Long): Long

    /**
     * Returns the number of rows changed. A result of 0 means the chat has no counter row yet.
     */
    @Query("UPDATE messages_local_id SET id = id + 1 WHERE chat_id = :chatId")
    suspend fun incrementLocalMessageId(chatId: Long): Int

    /**
     * Counter rows are keyed by chat id alone, so all chat types sharing an id share one sequence.
     * The first call inserts 1 and returns -1, the next raises it to 2 and returns -2.
     */
    @Transaction
    suspend fun incrementAndGetMessageLocalId(chatId: Long): Long {
        val incrementCount = incrementLocalMessageId(chatId)
        if (incrementCount == 0) {
            insertLocalMessageId(MessageEntityLocalId(chatId, 1L))
        }
        return getLocalMessageId(chatId) * (-1)
    }

    @Query("DELETE FROM messages WHERE chat_id = :chatId AND chat_type = :chatType")
    suspend fun clearAllMessagesForChat(chatId: Long, chatType: ChatType)

    @Query("DELETE FROM messages_att WHERE chat_id = :chatId AND chat_type = :chatType")
    suspend fun clearAllMessagesAttachmentsForChat(chatId: Long, chatType: ChatType)

    /**
     * Only rows whose local_id is 0 are removed, so messages created on the device survive a
     * refresh.
     */
    @Query("DELETE FROM messages WHERE chat_id = :chatId AND chat_type = :chatType AND local_id == 0")
    suspend fun clearRemoteMessagesForChat(chatId: Long, chatType: ChatType)

    @Query("DELETE FROM messages_att WHERE chat_id = :chatId AND chat_type = :chatType AND local_id == 0")
    suspend fun clearRemoteMessagesAttachmentsForChat(chatId: Long, chatType: ChatType)

    /**
     * Clears both tables for the chat in one transaction, so a failure leaves neither partly
     * cleared.
     */
    @Transaction
    suspend fun clearChat(chatId: Long, chatType: ChatType) {
        clearAllMessagesForChat(chatId, chatType)
        clearAllMessagesAttachmentsForChat(chatId, chatType)
    }

    @Transaction
    suspend fun clearChatMessagesForRefresh(chatId: Long, chatType: ChatType) {
        clearRemoteMessagesForChat(chatId, chatType)
        clearRemoteMessagesAttachmentsForChat(chatId, chatType)
    }

    /**
     * The localId argument is compared with the id column, while deleteMessageAttachments compares
     * it with msg_id.
     */
    @Query("DELETE FROM messages WHERE id = :localId AND chat_id = :chatId AND chat_type = :chatType")
    suspend fun deleteMessage(localId: Long, chatId: Long, chatType: ChatType)

    @Query("DELETE FROM messages_att WHERE msg_id = :localId AND chat_id = :chatId AND chat_type = :chatType")
    suspend fun deleteMessageAttachments(localId: Long, chatId: Long, chatType: ChatType)

    @Transaction
    suspend fun deleteMessageWithAttachments(localId: Long, chatId: Long, chatType: ChatType) {
        deleteMessage(localId, chatId, chatType)
        deleteMessageAttachments(localId, chatId, chatType)
    }

    /**
     * The match uses chat id and id only, so chat type plays no part here.
     */
    @Query("UPDATE messages SET text = :newText WHERE chat_id = :chatId AND id = :remoteId")
    suspend fun editMessage(remoteId: Long, chatId: Long, newText: String)

    /**
     * Both lists are compared with the same id column, and a row is removed if its id appears in
     * either one. Rows in messages_att are left as they are.
     */
    @Query("DELETE FROM messages WHERE (id IN (:remoteIds) OR id IN (:localIds)) AND chat_id = :chatId  AND chat_type = :chatType")
    suspend fun deleteMessages(localIds: List<Long>, remoteIds: List<Long>, chatId: Long, chatType: ChatType)
}
