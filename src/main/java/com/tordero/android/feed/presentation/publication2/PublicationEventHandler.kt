/*
 * Wraps the view model as a suspend callback that forwards each publication action event's data to
 * handlePublicationEvent.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.domain.util.Events

class PublicationEventHandler(private val viewModel: Publication2ViewModel) : suspend (Events.PublicationActionEvent.Data) -> Unit {
    override suspend fun invoke(data: Events.PublicationActionEvent.Data) {
        viewModel.handlePublicationEvent(data)
    }
}
