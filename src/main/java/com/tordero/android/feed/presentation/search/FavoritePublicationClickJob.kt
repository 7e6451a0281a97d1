/*
 * Toggles a publication's favorite flag optimistically. The flipped model is shown and rebound on
 * uiDispatcher before updateFavoritePublicationUseCase runs. The use case's result replaces the
 * flipped model only if the two differ, and any exception restores the original model. The entry
 * under key in favoriteClickJobs is removed on every exit.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("NestedBlockDepth")
suspend fun SearchViewModel.favoritePublicationClickJob(
    publicationUiModel: PublicationUiModel,
    key: Long
) {
    try {
        val isFavorite = publicationUiModel.model.isFavorite
        val frontPublicationUiModel =
            publicationUiModel.updateModel(publicationUiModel.model.copy(isFavorite = !isFavorite))
        coroutineScope {
            updatePublicationAsync(frontPublicationUiModel, this@favoritePublicationClickJob)
        }
        withContext(uiDispatcher, SearchViewModelOnFavoritePublicationClicked(this))
        val backPublicationModel: PublicationModel = updateFavoritePublicationUseCase(
            publicationUiModel.model,
            !isFavorite
        )
        // Example: isFavorite false gives a front model with true; if the use case returns that
        // same model, the second update and rebind are skipped.
        if (frontPublicationUiModel.model == backPublicationModel) return
        val backPublicationUiModel = publicationUiModel.updateModel(backPublicationModel)
        coroutineScope {
            updatePublicationAsync(backPublicationUiModel, this@favoritePublicationClickJob)
        }
        withContext(uiDispatcher, SearchViewModelOnFavoritePublicationClickedRebind(this))
    } catch (e: Exception) {
        Timber.e(e)
        coroutineScope {
            updatePublicationAsync(publicationUiModel, this@favoritePublicationClickJob)
        }
        withContext(uiDispatcher) {
            favoritePublicationClickedRebind()
        }
    } finally {
        // Runs after the early return too.
        favoriteClickJobs.remove(key)
    }
}
