/*
 * Flips a publication's favorite flag optimistically. The flipped copy is shown on the UI
 * dispatcher, the use case is asked to persist it, and the screen is rebound only if the returned
 * model differs. On failure the original publication is rebound. UI updates happen only while
 * viewModelScope is active, and the key is always removed from appPool at the end.
 */
package com.tordero.android.feed.presentation.publication

import androidx.lifecycle.viewModelScope
import com.tordero.android.feed.domain.model.PublicationModel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun PublicationViewModel.updatePublicationFavorite(
    publication: PublicationModel,
    key: Int,
) {
    try {
        try {
            val publicationUpdateLocalFavorite = publication.copy(isFavorite = !publication.isFavorite)
            if (isActiveView()) {
                withContext(uiDispatcher) { bindContentPublication(publicationUpdateLocalFavorite) }
            }
            val publicationUpdateRemoteFavorite =
                updateFavoritePublicationUseCase(publication, !publication.isFavorite)
            // If the returned model equals the optimistic copy, for example both with isFavorite
            // true, the second bind is skipped.
            if (publicationUpdateLocalFavorite != publicationUpdateRemoteFavorite && isActiveView()) {
                withContext(uiDispatcher) { bindContentPublication(publicationUpdateRemoteFavorite) }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            // In case of an error, we return the old value
            if (isActiveView()) {
                withContext(uiDispatcher) { bindContentPublication(publication) }
            }
        }
    } finally {
        // This runs on success, failure or cancellation, so the key never stays in appPool.
        appPool.remove(key)
    }
}


/**
 * This stays true until viewModelScope is cancelled when the view model is cleared.
 */
private fun PublicationViewModel.isActiveView(): Boolean = viewModelScope.isActive
