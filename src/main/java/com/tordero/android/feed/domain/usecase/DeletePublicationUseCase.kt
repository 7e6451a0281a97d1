/*
 * Deletes a publication either as a plain suspend call or as a fire-and-forget job on the
 * application scope, tracked in a shared pool of running jobs.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository
import kotlinx.coroutines.launch
import timber.log.Timber

class DeletePublicationUseCase(
    private val feedRepository: FeedRepository,
) {

    private val appPool by injectApplicationCoroutinePool()

    private val appScope by injectApplicationScope()
    private val uiDispatcher by injectUiDispatcher()

    suspend operator fun invoke(publication: PublicationModel) {
        feedRepository.deletePublication(publication.id)
    }

    operator fun invoke(publication: PublicationModel, onRemove: (PublicationModel) -> Unit) {
        // For example, publication 42 gives "DeletePublicationUseCase-42", so repeated requests
        // for the same id map to one pool entry.
        val poolIdentifier = "${this::class.simpleName}-${publication.id}"

        // A deletion of this publication is already running
        if (appPool.containsKey(poolIdentifier)) {
            return
        }

        appPool[poolIdentifier] = appScope.launch {
            try {
                // The removal callback is started on the UI dispatcher without waiting for the
                // deletion, so the item leaves the screen whether or not the deletion succeeds.
                launch(uiDispatcher) { onRemove.invoke(publication) }
                invoke(publication)
            } catch (appError: Exception) {
                Timber.e(appError)
            } finally {
                // Clearing the key in finally lets a later request for the same publication run
                // again, after success or failure.
                appPool.remove(poolIdentifier)
            }
        }
    }
}
