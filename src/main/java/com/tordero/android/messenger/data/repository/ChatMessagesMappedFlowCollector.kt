/*
 * Turns each page set of message entities into domain messages and inserts date header items
 * between neighbouring messages. It then forwards the result to the wrapped collector. The mapping
 * is lazy: Paging applies it to items as pages load, not all at once here.
 */
package com.tordero.android.messenger.data.repository

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.db.model.toDomain
import com.tordero.android.messenger.domain.model.ChatItemModel
import com.tordero.android.messenger.domain.model.MessageDateModel
import com.tordero.android.messenger.domain.model.MessageModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps all message entities to [ChatItemModel]s
 * and inserts message date headers.
 */
internal class ChatMessagesMappedFlowCollector(
    private val collector: FlowCollector<PagingData<ChatItemModel>>
) : FlowCollector<PagingData<MessageEntityWithAttachments>> {

    override suspend fun emit(value: PagingData<MessageEntityWithAttachments>) {
        val chatItemModelData = value
            .map { messageEntityWithAttachments -> messageEntityWithAttachments.toDomain() }
            .insertSeparators { before: MessageModel?, after: MessageModel? ->
                when {
                    // The !! below relies on shouldInsertDateHeader returning true only when
                    // before is non-null. A header at the start of the list, where before is null,
                    // would throw.
                    shouldInsertDateHeader(before, after) -> {
                        // The header carries the date of the message before the gap, not the one
                        // after it.
                        MessageDateModel(before!!.dateTime)
                    }
                    else -> null
                }
            }
        // emit suspends until the downstream collector has taken this page set, so the upstream is
        // not collected further until then.
        collector.emit(chatItemModelData)
    }
}
