/*
 * Click callback that sends one Retry event into the sink on each call.
 */
package com.tordero.android.feed.presentation.feedlist

internal class RetryClickAction(private val uiEventSink: (FeedListEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        uiEventSink(FeedListEvent.Retry)
    }
}
