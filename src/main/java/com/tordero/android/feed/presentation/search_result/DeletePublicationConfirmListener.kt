/*
 * Handles the result of a confirm dialog for deleting a publication. When the id matches, it stops
 * listening, navigates back, and then works in the app scope. There it removes the item locally,
 * rebinds the content on the UI dispatcher, and calls the delete use case.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class DeletePublicationConfirmListener(
    private val viewModel: SearchResultViewModel,
    private val idConfirmDeletePublication: Int,
    private val videoUi: VideoUiModel?,
    private val publicationUi: PublicationUiModel?,
) : (Int) -> Unit {

    override fun invoke(idConfirm: Int) {
        // Results from confirm dialogs with any other id are ignored.
        if (idConfirm != idConfirmDeletePublication) return

        ResultBus.removeEventListeners(
            viewModel.idObserver,
            ResultBus.Event.CONFIRM_POSITIVE
        )

        viewModel.navigator.goBack()

        viewModel.appScope.launch {
            try {
                // When both are set, the video item takes precedence, and its model is the one
                // sent to the use case.
                val model = videoUi?.model ?: publicationUi!!.model

                viewModel.removePublicationAsync(videoUi ?: publicationUi!!)

                withContext(viewModel.uiDispatcher) {
                    viewModel.bindContent()
                }

                // The list is updated and rebound before this call, so the item disappears right
                // away; any exception is only logged.
                viewModel.deletePublicationUseCase.invoke(model)
                
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
