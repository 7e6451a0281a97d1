/*
 * Changes a publication's favorite flag on the server in two ways: a suspend call that returns the
 * repository's result, and a fire-and-forget call for UI code. The fire-and-forget call runs in
 * the application scope and uses the suspend call for the request. A map of jobs keyed per
 * publication stops a second change to the same publication while one is running.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateFavoritePublicationUseCase(
    private val feedRepository: FeedRepository
) {
    /**
     * Holds the running job for each key, so a publication has at most one change in progress.
     */
    private val appPool: HashMap<Any, Job> by injectApplicationCoroutinePool()
    private val appScope: CoroutineScope by injectApplicationScope()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(
        publication: PublicationModel,
        isFavorite: Boolean
    ): PublicationModel {
        return feedRepository.updateFavoritePublication(
            publicationId = publication.id,
            favorite = if (isFavorite) ADD_FAVORITE else REMOVE_FAVORITE
        )
    }

    /**
     * Binds the toggled state at once, then the server's result,
     * or the original publication if the request fails.
     */
    operator fun invoke(
        publication: PublicationModel,
        scope: CoroutineScope,
        bind: (PublicationModel) -> Unit
    ) {
        // For publication 42 the key is UpdateFavoritePublicationUseCase-42. The class-name prefix
        // keeps these keys apart from other keys in the same map.
        val key = "${javaClass.simpleName}-${publication.id}"
        if (appPool.containsKey(key)) {
            return
        }

        val mJob = appScope.launch {
            try {
                val fastPublication = publication.copy(isFavorite = publication.isFavorite.not())
                val fastBindJob = launch(uiDispatcher) {
                    bind(fastPublication)
                }
                // Asks for the opposite of the current flag, matching the fast copy, so a favorite
                // publication sends remove_favorite.
                val backPublication = invoke(publication, publication.isFavorite.not())
                // The caller's scope decides whether binding still matters, while the request
                // itself runs on in appScope.
                if (scope.isActive.not()) {
                    return@launch
                }
                if (fastPublication == backPublication) {
                    return@launch
                }
                // Waits for the fast bind, so it can't run after the server result and overwrite
                // it.
                fastBindJob.join()
                if (scope.isActive.not()) {
                    return@launch
                }
                withContext(uiDispatcher) {
                    bind(backPublication)
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (scope.isActive.not()) {
                    return@launch
                }
                withContext(uiDispatcher) {
                    bind(publication)
                }
            } finally {
                // Frees the key on success, failure or early return, so a later change to this
                // publication can start.
                appPool.remove(key)
            }
        }
        appPool[key] = mJob
    }

    companion object {
        const val TAG = "UpdateFavoritePublicationUseCase"
        private const val ADD_FAVORITE = "add_favorite"
        private const val REMOVE_FAVORITE = "remove_favorite"
    }
}
