/*
 * Hides a publication, first locally and then on the server, where errors are only logged.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel

import kotlinx.coroutines.withContext

import timber.log.Timber

class HideClick(
    private val videoUi: BaseItemUiModel,
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke() {
        // An item other than the one on screen is removed from the list, which is then rebound;
        // hiding the shown item navigates back instead.
        if (videoUi.identifier != viewModel.videoUi.identifier) {
            // remove content more if user interacting with content more
            viewModel.videosContent.apply {
                val indexVideo = indexOfFirst { it is VideoUiModel && it.identifier == videoUi.identifier }
                if (indexVideo != -1) {
                    removeAt(indexVideo)
                }
            }
            withContext(viewModel.uiDispatcher) { HideRebind(viewModel)() }
        } else {
            // Close screen
            withContext(viewModel.uiDispatcher) { HideNavigateBack(viewModel)() }
        }
        // hide on server
        try {
            // Runs after the local change either way, and a failure here is logged without
            // restoring the item.
            viewModel.hidePublicationUseCase(videoUi.identifier)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
