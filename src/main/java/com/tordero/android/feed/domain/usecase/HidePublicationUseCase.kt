/*
 * Hides a publication through the repository, either as a plain suspend call or as a
 * fire-and-forget job on the application scope. The second form keys each job in the shared
 * appPool, runs onHide on the UI dispatcher beside the repository call, and removes the key when
 * the job ends.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository
import kotlinx.coroutines.launch
import timber.log.Timber

class HidePublicationUseCase(
        private val feedRepository: FeedRepository
) {

    private val appPool by injectApplicationCoroutinePool()
    private val appScope by injectApplicationScope()
    private val uiDispatcher by injectUiDispatcher()

    suspend operator fun invoke(idPublication: Long) {
        feedRepository.hidePublication(idPublication)
    }

    operator fun invoke(publication: PublicationModel, onHide: suspend (PublicationModel) -> Unit) {
        // A hide request for this publication is already running
        val key = this::class.simpleName + "-${publication.id}"
        if (appPool.containsKey(key)) return
        appPool[key] = appScope.launch {
            try {
                launch(uiDispatcher) { onHide(publication) }
                invoke(publication.id)
            } catch (error: Exception) {
                Timber.e(error)
            } finally {
                appPool.remove(key)
            }
        }
    }
}
