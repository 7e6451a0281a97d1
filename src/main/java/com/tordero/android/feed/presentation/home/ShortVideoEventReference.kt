package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.Events

// Adapts handleShortVideoEvent of the view model to a suspend function.
internal class ShortVideoEventReference(
    private val receiver: HomeFeedViewModel
): suspend (Events.ShortVideoActionEvent.Data) -> Unit {
    /**
     * The result of handleShortVideoEvent is returned directly, so its type must fit Unit.
     */
    override suspend fun invoke(data: Events.ShortVideoActionEvent.Data) =
        receiver.handleShortVideoEvent(data)
}
