/*
 * A function object that sends each FeedListEvent to the view model's uiEventsSink.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.feed.presentation.feedlist.FeedListEvent

class UiEventsSinkReference(private val receiver: FeedListViewModel) : (FeedListEvent) -> Unit {
    override fun invoke(event: FeedListEvent) {
        receiver.uiEventsSink(event)
    }
}
