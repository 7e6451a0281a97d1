/*
 * Suspending adapter that forwards each short video action event's data unchanged to the view
 * model's handleShortVideoActionEvent.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.core.domain.util.Events

internal class ShortVideoActionEventHandler(
    private val viewModel: ShortVideosViewModel,
) : suspend (Events.ShortVideoActionEvent.Data) -> Unit {
    override suspend fun invoke(data: Events.ShortVideoActionEvent.Data) {
        viewModel.handleShortVideoActionEvent(data)
    }
}
