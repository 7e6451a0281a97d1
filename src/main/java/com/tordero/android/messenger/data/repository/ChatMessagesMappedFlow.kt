/*
 * Wraps a flow of paged message entities so that each collection maps every emitted page set to
 * chat items; nothing is mapped until a caller collects.
 */
package com.tordero.android.messenger.data.repository

import androidx.paging.PagingData
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.domain.model.ChatItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow where all paging items are mapped to [ChatItemModel]s
 */
internal class ChatMessagesMappedFlow(
    private val upstream: Flow<PagingData<MessageEntityWithAttachments>>
) : Flow<PagingData<ChatItemModel>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ChatItemModel>>) {
        // Each collect call wraps its own collector and starts a separate collection of the
        // upstream.
        upstream.collect(ChatMessagesMappedFlowCollector(collector))
    }
}
