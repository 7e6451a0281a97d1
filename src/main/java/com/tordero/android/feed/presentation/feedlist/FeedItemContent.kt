/*
 * Draws one feed row by index, either a separator or a publication rendered through the injected
 * delegate, optionally followed by a divider. The content comes from items[i], but the divider
 * check reads lastIndex from feedData rather than from items.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.paging.PagingData
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.feed.domain.model.PublicationModel

internal class FeedItemContent(
    private val items: List<FeedListItem>,
    private val feedListItemUiDelegate: @Composable (Long, PublicationModel, (FeedListEvent) -> Unit, Modifier) -> Unit,
    private val currentUserId: Long,
    private val uiEventSink: (FeedListEvent) -> Unit,
    private val drawDividers: Boolean,
    private val feedData: PagingData<Key, FeedListItem>,
    private val itemsSpacing: Dp,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into items, or the lookup throws.
        when (val entry = items[i]) {
            FeedListItem.NewPublicationsEndSeparator -> {
                NewPublicationsEndSeparator(modifier = Modifier.fillMaxWidth().padding(10.dp))
            }

            is FeedListItem.Publication -> {
                feedListItemUiDelegate(
                    currentUserId,
                    entry.publication,
                    uiEventSink,
                    with(scope) { Modifier.animateItemPlacement() },
                )
            }
        }
        // Example: with a lastIndex of 9, rows 0 to 8 get a divider and row 9 gets none.
        if (drawDividers && i < feedData.lastIndex) {
            // With itemsSpacing of 12.dp, the divider's top padding is 8.dp.
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = itemsSpacing - 4.dp)
                    .padding(horizontal = 16.dp),
            )
        }
    }
}
