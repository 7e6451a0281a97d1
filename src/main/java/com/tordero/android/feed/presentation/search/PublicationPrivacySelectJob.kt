/*
 * Applies a new privacy state to one publication in the search screen, first on screen and then on
 * the server. It swaps in a locally updated copy and rebinds the UI on the UI dispatcher. It then
 * asks the server, and rebinds again only if the server's answer differs from the local copy. On
 * any failure it puts back the original item. In every outcome it refreshes all paginators and
 * removes itself from the view model's job map by its key.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class PublicationPrivacySelectJob(private val publicationUiModel: PublicationUiModel,
                                            private val viewModel: SearchViewModel,
                                            private val privacyState: PrivacyState,
                                            private val key: Long) {

    suspend operator fun invoke() {
        try {
            // Show the new privacy state right away, then sync it with the server result
            val firstModel = publicationUiModel.model
            val newModel = publicationUiModel.updateModel(publicationUiModel.model.copy(privacyState = privacyState))
            // coroutineScope suspends until every child it starts has finished, so the list update
            // completes before the rebind below.
            coroutineScope { updatePublicationAsync(newModel, viewModel) }
            withContext(viewModel.uiDispatcher) { viewModel.privacySelectedRebindFirst() }
            val newServerModel = viewModel.updatePublicationPrivacyUseCase(firstModel, privacyState)
            // If the server returns exactly the local copy, the second update and rebind are
            // skipped.
            if (newModel.model != newServerModel) {
                val newModelUpdate = publicationUiModel.updateModel(newServerModel)
                coroutineScope { updatePublicationAsync(newModelUpdate, viewModel) }
                withContext(viewModel.uiDispatcher) { viewModel.privacySelectedRebindSecond() }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            // Restore the original publication on failure
            coroutineScope { updatePublicationAsync(publicationUiModel, viewModel) }
            withContext(viewModel.uiDispatcher) { viewModel.bindContent() }
        } finally {
            // Runs after success or failure, so the pages reload whatever the outcome.
            viewModel.paginators.values.forEach { it.refreshAllPages() }
            // Removing the key lets a later privacy change for the same key be tracked as a new
            // job.
            viewModel.publicationPrivacySelectJobs.remove(key)
        }
    }
}
