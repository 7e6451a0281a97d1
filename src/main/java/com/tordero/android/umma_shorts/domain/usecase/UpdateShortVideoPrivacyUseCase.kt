package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateShortVideoPrivacyUseCase
    constructor(
        private val ummaShortsRepository: UmmaShortsRepository
    ) {

    private val appPool: HashMap<Any, Job>
            by injectApplicationCoroutinePool()
    private val appScope: CoroutineScope by injectApplicationScope()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(shortVideoId: Long, newPrivacyState: PrivacyState) =
        ummaShortsRepository.updatePrivacyState(shortVideoId, newPrivacyState)

    operator fun invoke(
        shortVideo: ShortVideoModel,
        newPrivacyState: PrivacyState,
        scope: CoroutineScope,
        bind: suspend (shortVideo: ShortVideoModel) -> Unit
    ) {

        // One job per video: a second call while a request for the same video is still running is
        // dropped, not queued.
        val jobId = "${this::class.simpleName}-${shortVideo.id}"
        if (appPool.containsKey(jobId)) return

        // The request runs in the application scope so it completes even if the caller's scope
        // ends; that scope only decides whether results are bound.
        appPool[jobId] = appScope.launch {

            try {

                val changedShortVideo = shortVideo.copy(privacyState = newPrivacyState)

                // update UI first before triggering the network call so we dont have to wait for the response
                val onShortVideoChangedJob = launch(uiDispatcher) {
                    bind(changedShortVideo)
                }

                // trigger the network call
                val shortVideoFromNetwork =
                    invoke(shortVideo.id, newPrivacyState)

                // If the scope is no longer active, the result may not be needed
                // Stop processing
                if (!scope.isScopeActive()) {
                    return@launch
                }

                // Network returned a different short video that we have now -> update UI
                if (changedShortVideo != shortVideoFromNetwork) {

                    // If the scope is no longer active, the result may not be needed
                    // Stop processing
                    onShortVideoChangedJob.join()
                    // Waiting for the optimistic bind first keeps it from landing after, and
                    // overwriting, the server's version.
                    if (!scope.isScopeActive()) {
                        return@launch
                    }

                    withContext(uiDispatcher) {
                        bind(shortVideoFromNetwork)
                    }

                }

            } catch (e: Exception) {
                Timber.e(e)

                // If the scope is no longer active, the result may not be needed
                // Stop processing
                if (!scope.isScopeActive()) {
                    return@launch
                }

                // On failure the unchanged video is bound again, undoing the optimistic privacy
                // change.
                withContext(uiDispatcher) {
                    bind(shortVideo)
                }
            } finally {
                // Runs on every exit, including early returns, so later calls for this video are
                // accepted again.
                appPool.remove(jobId)
            }
        }
    }

    // Checks the caller's scope, not the coroutine doing the work.
    private fun CoroutineScope.isScopeActive() = coroutineContext.isActive

}
