/*
 * Reacts to a delete-confirmation answer for one publication. On the confirm id it drops the
 * positive-confirmation listener, goes back, then deletes the publication in viewModel.appScope. A
 * successful delete either goes back again, if that video is the one shown, or removes it from
 * videosContent and rebinds.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

private class DeleteConfirmed(
    private val idConfirmDeletePublication: Int,
    private val viewModel: PlayerViewModel,
    private val videoUi: BaseItemUiModel,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        when (it) {
            // Any other id falls through the when and does nothing.
            idConfirmDeletePublication -> {
                // Unregisters this observer from CONFIRM_POSITIVE before any navigation or network
                // work starts.
                ResultBus.removeEventListeners(
                    viewModel.idObserver,
                    ResultBus.Event.CONFIRM_POSITIVE
                )
                viewModel.navigator.goBack()
                viewModel.appScope.launch {
                    val backgroundJobAttempt = try {
                        // A model that is not a PublicationModel makes this cast throw, and like a
                        // failed use case it is logged and yields false.
                        viewModel.deletePublicationUseCase(videoUi.model as PublicationModel)
                        true
                    } catch (e: Exception) {
                        Timber.e(e)
                        false
                    }
                    // The video leaves the screen only after the server deleted it; a failed
                    // delete is logged and the video stays.
                    if (backgroundJobAttempt) {
                        try {
                            // Matching identifiers mean the deleted video is the one currently
                            // shown, so the screen closes instead of updating its list.
                            if (videoUi.identifier == viewModel.videoUi.identifier) {
                                viewModel.navigator.goBack()
                            } else {
                                viewModel.videosContent.removeAll {
                                    it is VideoUiModel && it.identifier == videoUi.identifier
                                }
                                // bindContent runs on uiDispatcher, while the removal above runs
                                // in the launched coroutine's context.
                                withContext(viewModel.uiDispatcher) {
                                    viewModel.bindContent()
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                }
            }
        }
    }
}
