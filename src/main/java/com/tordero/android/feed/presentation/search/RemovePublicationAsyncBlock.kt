/*
 * Removes one publication, matched by identifier, from every list the view model returns. It
 * starts one async child per list in the given scope, then awaits each child in list order, so an
 * exception from any child is rethrown here.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

private class RemovePublicationAsyncBlock(
    private val viewModel: SearchViewModel,
    private val publicationUi: PublicationUiModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val allListsOfPublications = viewModel.getAllListsOfPublications()
        val publicationUi = publicationUi
        val deferredBatch = allListsOfPublications.map { publications ->
            scope.async(scope.coroutineContext) {
                val index = publications.indexOfFirst {
                    // Checks for cancellation at every element, so a cancelled scope stops the
                    // scan early.
                    ensureActive()
                    it.identifier == publicationUi.identifier
                }
                // A list with no match is left untouched; otherwise only the first match is
                // removed.
                if (index == -1) return@async
                publications.removeAt(index)
            }
        }
        for (deferred in deferredBatch) {
            deferred.await()
        }
    }
}
