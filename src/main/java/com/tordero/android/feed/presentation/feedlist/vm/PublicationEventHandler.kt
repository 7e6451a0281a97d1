/*
 * Adapts publication action events into a suspend function that passes their data to
 * FeedListViewModel.handlePublicationEvent.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.domain.util.Events

class PublicationEventHandler(private val receiver: FeedListViewModel) : suspend (Events.PublicationActionEvent.Data) -> Unit {
    override suspend fun invoke(data: Events.PublicationActionEvent.Data) {
        receiver.handlePublicationEvent(data)
    }
}
