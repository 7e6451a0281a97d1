package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.Events

// Adapts handlePublicationEvent of the view model to a suspend function.
internal class PublicationEventReference(
    private val receiver: HomeFeedViewModel
): suspend (Events.PublicationActionEvent.Data) -> Unit {
    /**
     * The result of handlePublicationEvent is returned directly, so its type must fit Unit.
     */
    override suspend fun invoke(data: Events.PublicationActionEvent.Data) =
        receiver.handlePublicationEvent(data)
}
