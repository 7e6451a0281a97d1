/*
 * Toggles a publication's favorite flag optimistically: each given item (video and/or publication)
 * gets its isFavorite flipped, goes through updateItemAsync, and the content is rebound on
 * uiDispatcher before the server call. The model returned by updateFavoritePublicationUseCase then
 * replaces any item whose optimistic model differs from it. Any exception puts the original items
 * back and rebinds. Finally, the id is removed from favoriteClickJobs.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.feed.presentation.home.delegate.updateModel
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun SearchResultViewModel.favoritePublicationClick(
        videoModel: VideoUiModel?,
        publicationModel: PublicationUiModel?,
        id: Long
) {
    try {
        // If videoModel is null, publicationModel must be non-null; if both are null, the !!
        // throws and the catch block runs.
        val model = videoModel?.model ?: publicationModel!!.model
        val isFavorite = model.isFavorite

        // Optimistic toggle of each item's own model before the server call
        val updatedVideoModel = videoModel?.let { it.updateModel(it.model.copy(isFavorite = !isFavorite)) }
        val updatedPublicationModel = publicationModel?.let { it.updateModel(it.model.copy(isFavorite = !isFavorite)) }

        updateItemAsync(updatedVideoModel, updatedPublicationModel)

        withContext(uiDispatcher) {
            bindContent()
        }

        // Sends the flipped value computed from the pre-click state, not from the updated items.
        val newModel = updateFavoritePublicationUseCase(model, !isFavorite)

        // Each item is compared separately, so only an item that disagrees with the server result
        // is replaced and redrawn.
        if (updatedVideoModel?.model != newModel) {
            updateItemAsync(videoModel?.updateModel(newModel), null)

            withContext(uiDispatcher) {
                bindContent()
            }
        }

        if (updatedPublicationModel?.model != newModel) {
            updateItemAsync(null, publicationModel?.updateModel(newModel))

            withContext(uiDispatcher) {
                bindContent()
            }
        }
    } catch (e: Exception) {
        Timber.e(e)

        // Roll back to the original items
        videoModel?.let {
            updateItemAsync(videoModel, null)
        }
        publicationModel?.let {
            updateItemAsync(null, publicationModel)
        }

        withContext(uiDispatcher) {
            bindContent()
        }
    } finally {
        // Runs after success and after failure.
        favoriteClickJobs.remove(id)
    }
}
