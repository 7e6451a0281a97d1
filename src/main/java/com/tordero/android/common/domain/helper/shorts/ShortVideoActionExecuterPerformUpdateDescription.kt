/*
 * Runs a description edit for one short video and broadcasts it as a Description Update to every
 * receiver except senderTag. On success it emits the use case result, or the original model when
 * that is null, with a null error. If an exception is thrown, it emits the original model with
 * that exception. The finally block removes jobKey from appCoroutinePool in both cases.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

suspend fun ShortVideoActionExecuter.performUpdateDescription(
    senderTag: Any,
    shortVideo: ShortVideoModel,
    jobKey: String,
    newDescription: String
) {
    @Suppress("TooGenericExceptionCaught")
    try {
        // A null result is not an error: the emit below falls back to the unchanged shortVideo.
        val invoke = editShortVideoUseCase(
            shortVideo.id,
            newDescription
        )

        // Emit AFTER result successfully obtained
        emit(
            ShortVideoAction.Update(
                invoke ?: shortVideo,
                ShortVideoAction.Update.Type.Description,
            ),
            EventDeliveryStrategy.AllExcept(
                setOfNotNull(senderTag)
            ),
            null
        )
    } catch (e: java.lang.Exception) {
        // The error path passes e as the third argument, where the success path passes null.
        Timber.e("Error performing ${ShortVideoAction.Update::class.simpleName} on short video ${shortVideo.id}")
        // Emit on error
        emit(
            ShortVideoAction.Update(
                shortVideo,
                ShortVideoAction.Update.Type.Description,
            ),
            EventDeliveryStrategy.AllExcept(
                setOfNotNull(senderTag)
            ),
            e
        )
    } finally {
        // Remove the job from the pool
        appCoroutinePool.remove(jobKey)
    }
}
