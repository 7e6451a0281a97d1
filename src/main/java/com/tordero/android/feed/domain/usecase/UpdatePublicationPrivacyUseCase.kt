/*
 * Changes a publication's privacy through the repository, either directly or as a job on the
 * application scope that binds an optimistic copy, then the server result, or the original
 * publication on failure. Jobs are pooled by class name and publication id, so a new request is
 * dropped while one for the same publication is pooled.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdatePublicationPrivacyUseCase(private val feedRepository: FeedRepository) {

    private val appPool: HashMap<Any, Job> by injectApplicationCoroutinePool()
    private val appScope: CoroutineScope by injectApplicationScope()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(
        publication: PublicationModel,
        newPrivacyState: PrivacyState
    ): PublicationModel {
        return feedRepository.updatePublicationPrivacy(publication.id, newPrivacyState)
    }

    operator fun invoke(
        publication: PublicationModel,
        newPrivacyState: PrivacyState,
        scope: CoroutineScope,
        bind: suspend (PublicationModel) -> Unit
    ) {
        val tag = "${this::class.simpleName}-${publication.id}"
        // A repeat request for a publication whose job is still running is dropped here.
        if (appPool.containsKey(tag)) return

        appPool[tag] = appScope.launch {
            try {
                // Show the new privacy state right away, then bind the server result if it differs
                val temp = publication.copy(privacyState = newPrivacyState)
                val trigger = launch(uiDispatcher) { bind(temp) }
                val result = invoke(publication, newPrivacyState)
                // Skips the second bind when the server agrees with the optimistic copy or the
                // caller's scope has ended.
                if (!scope.isActive || temp == result) return@launch
                // Waits for the optimistic bind so it cannot overwrite the server result.
                trigger.join()
                if (!scope.isActive) return@launch
                withContext(uiDispatcher) { bind(result) }
            } catch (t: Exception) {
                Timber.e(t)
                if (!scope.isActive) return@launch
                // Rolls the UI back to the original publication.
                withContext(uiDispatcher) { bind(publication) }
            } finally {
                // Frees the tag whether the job returned or failed, so later requests are
                // accepted.
                appPool.remove(tag)
            }
        }
    }

    companion object {
        const val TAG = "UpdatePublicationPrivacyUseCase"
    }
}
