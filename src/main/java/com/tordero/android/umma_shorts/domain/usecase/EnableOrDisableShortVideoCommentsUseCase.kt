/*
 * Toggles comments on a short video with an optimistic UI update. The suspend invoke sends an
 * enable or disable action to the repository and returns the repository's model. The callback
 * invoke runs that call in the application scope, binds the flipped state first, then the server's
 * model, or the original model on failure. A shared job pool keyed per video keeps one toggle per
 * video in flight.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.isEnable
import com.tordero.android.feed.domain.model.not
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class EnableOrDisableShortVideoCommentsUseCase(
    private val ummaShortsRepository: UmmaShortsRepository
) {
    companion object {
        private const val ENABLE_COMMENT_ACTION = "enable_comments"
        private const val DISABLE_COMMENT_ACTION = "disable_comments"
    }

    private val appPool: HashMap<Any, Job> by injectApplicationCoroutinePool()
    private val appScope: CoroutineScope by injectApplicationScope()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(shortVideoId: Long, enable: Boolean): ShortVideoModel {
        val action = if (enable) ENABLE_COMMENT_ACTION else DISABLE_COMMENT_ACTION
        return ummaShortsRepository.updateStateCommentsShort(
            idShortVideo = shortVideoId,
            action = action
        )
    }

    operator fun invoke(
        shortVideo: ShortVideoModel,
        scope: CoroutineScope,
        bind: suspend (ShortVideoModel) -> Unit
    ) {
        // Checks the caller's scope, not appScope: the request still finishes after the caller is
        // cancelled, but nothing more is bound.
        fun isActive() = scope.coroutineContext.isActive

        val key = "${this::class.simpleName}-${shortVideo.id}"
        // If a toggle is already running for this video, the call does nothing; the finally block
        // removes the entry after success, early return or exception.
        if (appPool.containsKey(key)) return
        appPool[key] = appScope.launch {
            try {
                // Show the toggled state right away, then bind whatever the server returns
                val localUpdated = shortVideo.copy(
                    commentsState = shortVideo.commentsState.not()
                )
                val localUpdateJob = launch(uiDispatcher) {
                    bind(localUpdated)
                }
                val remoteUpdated = invoke(
                    shortVideoId = shortVideo.id,
                    enable = localUpdated.commentsState.isEnable
                )
                if (!isActive()) return@launch
                // When the server confirms the optimistic state, that state is already on screen,
                // so no second bind is needed.
                if (localUpdated == remoteUpdated) return@launch
                // Waiting for the optimistic bind stops it from landing after the server's model
                // and overwriting it.
                localUpdateJob.join()
                if (!isActive()) return@launch
                withContext(uiDispatcher) {
                    bind(remoteUpdated)
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (!isActive()) return@launch
                withContext(uiDispatcher) {
                    // Rebinding the untouched model reverts the optimistic toggle.
                    bind(shortVideo)
                }
            } finally {
                appPool.remove(key)
            }
        }
    }
}
