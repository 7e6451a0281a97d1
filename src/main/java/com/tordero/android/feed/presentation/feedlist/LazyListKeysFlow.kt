package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the visible items of a lazy list to their keys.
 */
internal class LazyListKeysFlow(
    private val flow: Flow<List<LazyListItemInfo>>,
) : Flow<List<Any?>> {
    /**
     * Every collect call collects the upstream flow again, with the downstream collector wrapped
     * so it receives keys instead of item infos.
     */
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        flow.collect(LazyListKeysCollector(collector))
    }
}
