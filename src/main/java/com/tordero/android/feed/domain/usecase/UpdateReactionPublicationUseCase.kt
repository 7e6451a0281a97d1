/*
 * Updates a publication's reaction through FeedRepository, either as a plain suspend call or as a
 * background job. The job binds an optimistic local copy on the UI dispatcher, then binds the
 * server result, or the original publication on failure. Jobs are kept in a shared pool keyed by
 * class and publication id, so repeat requests for one publication are dropped until the running
 * job removes its key.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.updateReaction
import com.tordero.android.feed.domain.repository.FeedRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateReactionPublicationUseCase(private val feedRepository: FeedRepository) {

    private val appPool: HashMap<Any, Job> by injectApplicationCoroutinePool()
    private val appScope by injectApplicationScope()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(publicationModel: PublicationModel, idReaction: Int): PublicationModel {
        return feedRepository.updateReactionPublication(publicationModel.id, idReaction)
    }

    operator fun invoke(
        publication: PublicationModel,
        reactionId: Int,
        scope: CoroutineScope,
        bind: suspend (PublicationModel) -> Unit
    ) {
        // For example, publication id 42 gives "UpdateReactionPublicationUseCase-42".
        val key = "${this::class.simpleName}-${publication.id}"
        if (appPool.containsKey(key)) return
        // The job runs in the application scope, so the request outlives the caller, whose scope
        // only decides whether results are still bound.
        appPool[key] = appScope.launch {
            try {
                // Show the locally updated reaction right away, then apply the server result
                // if it differs, or restore the original publication on failure.
                val newPublication = publication.updateReaction(reactionId)
                val bindJob = launch(uiDispatcher) {
                    bind(newPublication)
                }
                val serverResult = invoke(publication, reactionId)
                if (!isScopeActive(scope)) return@launch
                // Relies on equality; a matching server result needs no second bind.
                if (newPublication == serverResult) return@launch
                // Waits for the optimistic bind so the server result cannot be overwritten by it.
                bindJob.join()
                if (!isScopeActive(scope)) return@launch
                withContext(uiDispatcher) {
                    bind(serverResult)
                }
            } catch (e: Exception) {
                Timber.e(e)
                // A cancelled caller scope skips the rollback bind.
                if (!isScopeActive(scope)) return@launch
                withContext(uiDispatcher) {
                    bind(publication)
                }
            } finally {
                appPool.remove(key)
            }
        }
    }

    private fun isScopeActive(scope: CoroutineScope): Boolean {
        return scope.coroutineContext.isActive
    }
}
