/*
 * Turns each list of visible keys into viewport events, logging the whole list first.
 */
package com.tordero.android.feed.presentation.feedlist

import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.FeedPublicationsType
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Reports every publication whose key became visible in the list.
 */
internal class PublicationViewportCollector(
    private val feedType: FeedPublicationsType,
    private val uiEventSink: (FeedListEvent) -> Unit,
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        Timber.d("$feedType: $value entered the viewport")
        // Every ValueKey in each list gets its own event, so a key present in consecutive lists is
        // reported each time, and keys of other types are skipped.
        value.forEach { key ->
            if (key is ValueKey) {
                uiEventSink(FeedListEvent.OnPublicationEnteredViewport(key))
            }
        }
    }
}
