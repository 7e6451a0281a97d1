/*
 * Lazily filters a chat flow: each collect call subscribes to sourceFlow through a new
 * FilteredChatCollector, so only updates it accepts reach the downstream collector.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.model.ChatModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredChatFlow(
    private val sourceFlow: Flow<ChatModel>,
    private val viewModel: Chat2ViewModel
) : Flow<ChatModel> {
    override suspend fun collect(collector: FlowCollector<ChatModel>) {
        sourceFlow.collect(FilteredChatCollector(collector, viewModel))
    }

}
