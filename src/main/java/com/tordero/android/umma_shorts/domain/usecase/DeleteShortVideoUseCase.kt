/*
 * Deletes short videos either by awaiting the repository directly or by starting a background job
 * in the application scope. That job tells the UI and then deletes. A shared job pool, keyed by
 * class name and video id, blocks a second deletion of the same video while one is running.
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

class DeleteShortVideoUseCase(
	private val ummaShortsRepository: UmmaShortsRepository,
) {

	private val appPool: HashMap<Any, Job>             by injectApplicationCoroutinePool()
	private val appScope: CoroutineScope               by injectApplicationScope()
	private val uiDispatcher: CoroutineDispatcher      by injectUiDispatcher()

	suspend operator fun invoke(shortVideoId: Long) {
		ummaShortsRepository.deleteShortVideo(shortVideoId)
	}

	operator fun invoke(
		shortVideo: ShortVideoModel,
		onRemove: (ShortVideoModel) -> Unit
	) {

		// For video id 42 the key is "DeleteShortVideoUseCase-42".
		val jobKey = this::class.simpleName + "-${shortVideo.id}"

		if (appPool.containsKey(jobKey))
			return

		appPool[jobKey] = appScope.launch {
			try {
				// The UI removal runs as a separate child job on the UI dispatcher, and it is not
				// undone if the delete fails.
				launch(uiDispatcher) { onRemove(shortVideo) }
				invoke(shortVideo.id)
			} catch (e: Exception) {
				// Failures are only logged, so the caller gets no error.
				Timber.e(e)
			} finally {
				// Clearing the key allows a later retry for the same video.
				appPool.remove(jobKey)
			}
		}
	}
}
