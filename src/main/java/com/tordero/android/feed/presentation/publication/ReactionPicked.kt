/*
 * Applies a reaction optimistically: the locally updated publication is bound first, then the use
 * case result replaces it if it differs. On failure the original publication is bound again.
 */
package com.tordero.android.feed.presentation.publication

import androidx.lifecycle.viewModelScope
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.updateReaction
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun PublicationViewModel.reactionPicked(publication: PublicationModel, idReaction: Int, key: Int) {
    try {
        // initial change
        val updatePublication = publication.updateReaction(idReaction)
        // UI binding is skipped once the view model scope is no longer active.
        if (viewModelScope.isActive) {
            withContext(uiDispatcher) {
                bindContentPublication(updatePublication)
            }
        }
        val updatedPublication = updateReactionPublicationUseCase(publication, idReaction)
        // A second bind happens only when the use case result differs from the optimistic copy.
        if (updatePublication != updatedPublication && viewModelScope.isActive) {
            withContext(uiDispatcher) {
                bindContentPublication(updatedPublication)
            }
        }
    } catch (exception: Exception){
        Timber.e(exception)
        if (viewModelScope.isActive) {
            withContext(uiDispatcher) {
                bindContentPublication(publication)
            }
        }
    } finally {
        // Runs after success and failure alike, so the entry for key is always removed from
        // appPool.
        appPool.remove(key)
    }
}
