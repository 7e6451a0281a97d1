/*
 * Shows the feed error item as a PageError whose retry click sends a Retry event to the sink.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.tordero.android.core.presentation.design_system.PageError

internal class FeedErrorItem(
    private val uiEventSink: (FeedListEvent) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Keyed on the sink, remember keeps one action across recompositions until the sink
        // changes.
        PageError(onRetryClicked = remember(uiEventSink) { RetryClickAction(uiEventSink = uiEventSink) })
    }
}
