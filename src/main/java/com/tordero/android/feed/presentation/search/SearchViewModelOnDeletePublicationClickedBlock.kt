/*
 * Deletes one publication in the background: it calls removePublicationAsync, rebinds content on
 * uiDispatcher, then passes the domain model to deletePublicationUseCase. An Exception from any of
 * these steps is logged with Timber and not rethrown.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import timber.log.Timber

/** onDeletePublicationClicked — блок в [appScope]. */
internal class SearchViewModelOnDeletePublicationClickedBlock(
    private val publicationUiModel: PublicationUiModel,
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val publication = publicationUiModel.model
            viewModel.removePublicationAsync(publicationUiModel)
            // The rebind finishes before the use case runs, so a use case failure comes after
            // removal and rebinding are done.
            withContext(viewModel.uiDispatcher, SearchViewModelOnDeletePublicationRebind(viewModel))
            viewModel.deletePublicationUseCase(publication)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
