/*
 * Supplies Paging with a new database-backed paging source for one chat and chat type each time it
 * is invoked.
 */
package com.tordero.android.messenger.data.repository

import androidx.paging.PagingSource
import com.tordero.android.messenger.data.db.ChatMessagesPagingSource
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.model.ChatType

internal class ChatMessagesPagingSourceFactory(
    private val chatId: Long,
    private val chatType: ChatType,
    private val repository: MessengerRepositoryImpl
) : () -> PagingSource<Int, MessageEntityWithAttachments> {

    override fun invoke(): PagingSource<Int, MessageEntityWithAttachments> {
        // A new instance is needed per call because Paging cannot reuse a source once it is
        // invalidated.
        return ChatMessagesPagingSource(chatId, chatType, repository.messengerDb)
    }
}
