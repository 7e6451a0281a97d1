/*
 * Records a view on a short video through addViewToUmmaShortsUseCase, then emits a View action to
 * every receiver except the sender. On failure the same View action is emitted with the exception
 * attached, so listeners can tell success from failure only by the error field.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

internal suspend fun ShortVideoActionExecuter.performView(
    senderTag: Any,
    shortVideo: ShortVideoModel,
    jobKey: String,
    video: ShortVideoModel,
    action: ShortVideoModel,
) {
    try {
        addViewToUmmaShortsUseCase(video.id)
        emit(
            action = ShortVideoAction.View(action),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = null,
        )
    } catch (exception: Exception) {
        Timber.e("Error performing ${ShortVideoAction.View::class.simpleName} on short video ${shortVideo.id}")
        emit(
            action = ShortVideoAction.View(action),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = exception,
        )
    } finally {
        // The pool entry for jobKey is removed in every outcome.
        appCoroutinePool.remove(jobKey)
    }
}
