/*
 * Reports a short video with a text and broadcasts a Report action to all receivers except the
 * sender, whether or not the report succeeds. It takes three models: video supplies the id sent to
 * reportShortVideoUseCase, action is wrapped in the event, and shortVideo only appears in the
 * error log.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

internal suspend fun ShortVideoActionExecuter.performReport(
    senderTag: Any,
    shortVideo: ShortVideoModel,
    jobKey: String,
    video: ShortVideoModel,
    text: String,
    action: ShortVideoModel,
) {
    try {
        reportShortVideoUseCase(video.id, text)
        emit(
            action = ShortVideoAction.Report(action),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = null,
        )
    } catch (exception: Exception) {
        Timber.e("Error performing ${ShortVideoAction.Report::class.simpleName} on short video ${shortVideo.id}")
        emit(
            action = ShortVideoAction.Report(action),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = exception,
        )
    } finally {
        // The job key is released after success or failure.
        appCoroutinePool.remove(jobKey)
    }
}
