/*
 * Adapts an untyped upstream flow into a flow of PagingData<ChatUiItem> by routing every emission
 * through PagingDataMapCollector.
 */
package com.tordero.android.messenger.presentation.chat

import androidx.paging.PagingData

/**
 * Flow wrapper that maps PagingData items
 */
class PagingDataMappedFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Any>,
    private val model: Chat2ViewModel
) : kotlinx.coroutines.flow.Flow<PagingData<ChatUiItem>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<PagingData<ChatUiItem>>) {
        // Each call to collect starts its own upstream collection.
        upstream.collect(PagingDataMapCollector(collector, model))
    }
}
