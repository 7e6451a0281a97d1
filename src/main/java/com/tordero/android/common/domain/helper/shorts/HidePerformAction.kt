/*
 * Hides a short video through the use case and re-emits the given Hide action with
 * AllExcept(sender) delivery, passing null on success or the exception after logging it.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

private suspend fun ShortVideoActionExecuter.performAction(
    sender: Any,
    video: ShortVideoModel,
    action: ShortVideoAction.Hide,
    jobKey: String
) {
    try {
        hideShortVideoUseCase(video.id)
        emit(
            action,
            EventDeliveryStrategy.AllExcept(setOf(sender)),
            null
        )
    } catch (exception: Exception) {
        Timber.e("Error performing ${ShortVideoAction.Hide::class.simpleName} on short video ${video.id}")
        emit(
            action,
            EventDeliveryStrategy.AllExcept(setOf(sender)),
            exception
        )
    } finally {
        // The finally block frees the jobKey slot in appCoroutinePool whether the hide succeeded
        // or failed.
        appCoroutinePool.remove(jobKey)
    }
}
