/*
 * Changes one short video's privacy state through its use case and broadcasts the outcome as a
 * privacy-typed Update action, with the sender's tag excluded from delivery. If the use case
 * returns null, the caller's fallback model is sent instead. If it throws, the fallback model is
 * sent with the exception attached.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

internal suspend fun ShortVideoActionExecuter.performPrivacyUpdate(
    senderTag: Any,
    shortVideo: ShortVideoModel,
    jobKey: String,
    fallbackShortVideo: ShortVideoModel,
    newPrivacyState: PrivacyState,
) {
    try {
        val nextShortVideo = updateShortVideoPrivacyUseCase(shortVideo.id, newPrivacyState)

        emit(
            ShortVideoAction.Update(
                shortVideo = nextShortVideo ?: fallbackShortVideo,
                type = ShortVideoAction.Update.Type.Privacy
            ),
            EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            null
        )
    } catch (e: Exception) {
        Timber.e("Error performing ${ShortVideoAction.Update::class.simpleName} on short video ${shortVideo.id}")

        emit(
            ShortVideoAction.Update(
                shortVideo = fallbackShortVideo,
                type = ShortVideoAction.Update.Type.Privacy
            ),
            EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            e
        )
    } finally {
        // The finally block removes the pool entry for jobKey whether the update succeeded or
        // failed.
        appCoroutinePool.remove(jobKey)
    }
}
