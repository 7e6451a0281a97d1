/*
 * Sits between an upstream flow and a collector of PagingData<ChatUiItem>, turning every emitted
 * value into mapped paging data built with the view model.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.model.ChatItemModel
import androidx.paging.PagingData
import androidx.paging.map

/**
 * Collector that maps the items of each PagingData and passes the result downstream
 */
class PagingDataMapCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<PagingData<ChatUiItem>>,
    private val model: Chat2ViewModel
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The runtime check covers only the PagingData class; items of another type would fail
        // later, inside the mapping.
        @Suppress("UNCHECKED_CAST")
        val pagingData = value as PagingData<ChatItemModel>
        // MapChatItemReference is applied to each item as the paging data is consumed, not all at
        // once here.
        val mappedPagingData = pagingData.map(MapChatItemReference(model))
        collector.emit(mappedPagingData)
    }
}
