/*
 * Forwards each list of lazy item infos downstream as the list of their keys, keeping order and
 * count.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.flow.FlowCollector

internal class LazyListKeysCollector(
    private val collector: FlowCollector<List<Any?>>,
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        collector.emit(value.map(LazyListItemInfo::key))
    }
}
