/*
 * Adapts a delete request for one media item into a no-argument callback for the view model.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import com.tordero.android.messenger.domain.model.MessageMediaDataModel

class DeleteMessageAction(
    private val viewModel: ChatMediaViewerViewModel,
    private val mediaItem: MessageMediaDataModel?
) : () -> Unit {
    override fun invoke() {
        // With a null media item the call returns early and the view model is not asked to delete
        // anything.
        viewModel.requestDeleteMessage(mediaItem ?: return)
    }
}
