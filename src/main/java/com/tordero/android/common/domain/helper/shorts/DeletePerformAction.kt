/*
 * Deletes a short video through the use case, then re-emits the caller's Delete action to
 * listeners other than the sender, with null or the caught exception as the third argument.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

private suspend fun ShortVideoActionExecuter.performAction(
    sender: Any,
    video: ShortVideoModel,
    shortVideoAction: ShortVideoAction.Delete,
    jobKey: String
) {
    try {
        deleteShortVideoUseCase(video.id)
        emit(
            shortVideoAction,
            EventDeliveryStrategy.AllExcept(setOf(sender)),
            null
        )
    } catch (exception: Exception) {
        Timber.e("Error performing ${ShortVideoAction.Delete::class.simpleName} on short video ${video.id}")
        emit(
            shortVideoAction,
            EventDeliveryStrategy.AllExcept(setOf(sender)),
            exception
        )
    } finally {
        // Drops jobKey from appCoroutinePool whether the delete succeeded or failed.
        appCoroutinePool.remove(jobKey)
    }
}
