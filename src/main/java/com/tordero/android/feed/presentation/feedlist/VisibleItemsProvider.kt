/*
 * Returns the list state's visible item infos, read afresh from layoutInfo on every call rather
 * than cached.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

internal class VisibleItemsProvider(private val listState: LazyListState) : () -> List<LazyListItemInfo> {
    override fun invoke(): List<LazyListItemInfo> = listState.layoutInfo.visibleItemsInfo
}
