/*
 * Toggles a short video's favorite flag through the repository and updates the UI before the
 * server answers. The suspend invoke sends the new state as one of two string constants. The
 * callback invoke runs that request on the application scope and binds the flipped copy at once.
 * It then binds the server result if that differs, or the original model on an exception. A shared
 * pool keyed by class name and video id ignores a second toggle of a video while one is in flight.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateFavoriteShortVideoUseCase constructor(
    private val ummaShortsRepository: UmmaShortsRepository
) {
    companion object {
        private const val ADD_FAVORITE = "add_favorite"
        private const val REMOVE_FAVORITE = "remove_favorite"

        const val TAG = "UpdateFavoriteShortVideoUseCase"
    }

    private val appPool: HashMap<Any, Job> by injectApplicationCoroutinePool()
    private val appScope: CoroutineScope by injectApplicationScope()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(shortVideoId: Long, newFavoriteState: Boolean): ShortVideoModel {
        return ummaShortsRepository.updateFavorite(
            idShortVideo = shortVideoId,
            newFavoriteState = if (newFavoriteState) ADD_FAVORITE else REMOVE_FAVORITE
        )
    }

    operator fun invoke(
        shortVideo: ShortVideoModel,
        scope: CoroutineScope,
        bind: (ShortVideoModel) -> Unit
    ) {
        // Example: for video 42 the key ends in -42, and a second tap on that video is ignored
        // while its job is still in the pool.
        val appPoolKey = "${this::class.simpleName}-${shortVideo.id}"
        if (appPool.containsKey(appPoolKey)) return

        // Runs on the application scope so the request outlives the caller, whose scope is only
        // checked before each bind.
        appPool[appPoolKey] = appScope.launch {
            try {
                // Show the toggled state right away, then reconcile with the server result.
                val fastUpdateShortVideo =
                    shortVideo.copy(isFavorite = shortVideo.isFavorite.not())

                val fastBindJob = launch(uiDispatcher) { bind(fastUpdateShortVideo) }

                val updateShortVideo = invoke(
                    shortVideoId = shortVideo.id,
                    newFavoriteState = shortVideo.isFavorite.not()
                )

                if (!scope.isActive) return@launch

                if (fastUpdateShortVideo != updateShortVideo) {
                    // Waits for the fast bind so it cannot land after the server result and
                    // overwrite it.
                    fastBindJob.join()

                    if (!scope.isActive) return@launch

                    withContext(uiDispatcher) {
                        bind(updateShortVideo)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (!scope.isActive) return@launch
                // Roll back to the original state on failure.
                withContext(uiDispatcher) {
                    bind(shortVideo)
                }
            } finally {
                // Frees the key on success, failure or cancellation so the same video can be
                // toggled again.
                appPool.remove(appPoolKey)
            }
        }
    }

}
