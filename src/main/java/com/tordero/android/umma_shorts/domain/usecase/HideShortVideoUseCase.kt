/*
 * Hides a short video through the repository, either as a direct suspend call or as a job launched
 * in an application-wide scope. Each job is stored in a shared pool under the class name plus the
 * video id, so repeat requests for that video are skipped while its job is still registered.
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
import kotlinx.coroutines.launch

import timber.log.Timber

class HideShortVideoUseCase(private val ummaShortsRepository: UmmaShortsRepository) {

    private val appPool: HashMap<Any, Job> by injectApplicationCoroutinePool()
    private val appScope: CoroutineScope by injectApplicationScope()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(shortVideoId: Long) {
        ummaShortsRepository.hideShortVideo(shortVideoId)
    }

    operator fun invoke(shortVideo: ShortVideoModel, onHide: suspend (ShortVideoModel) -> Unit) {
        // One running hide job per video
        val key = "${this::class.simpleName}-${shortVideo.id}"
        // A repeat call returns here without calling onHide again.
        if (key in appPool) return

        appPool[key] = appScope.launch {
            try {
                // Launched without waiting, so onHide may run before or alongside the repository
                // call.
                launch(uiDispatcher) { onHide(shortVideo) }
                invoke(shortVideo.id)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // The key is removed on success or failure, so the same video can be hidden again
                // later.
                appPool.remove(key)
            }
        }
    }
}
