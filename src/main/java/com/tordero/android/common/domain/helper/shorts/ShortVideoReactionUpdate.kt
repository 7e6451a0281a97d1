/*
 * Sends a reaction change for one short video through its use case and broadcasts the result as a
 * reaction-typed Update action, with the sender's tag excluded from delivery. The fallback model
 * is used when the result is null or the call throws.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

internal suspend fun ShortVideoActionExecuter.performReactionUpdate(
    senderTag: Any,
    shortVideo: ShortVideoModel,
    jobKey: String,
    fallbackShortVideo: ShortVideoModel,
    reactionId: Int,
) {

    try {
        // Unlike the favorite and privacy helpers, this one passes the whole model to its use case
        // rather than only the id.
        val nextShortVideo = updateReactionShortVideoUseCase(shortVideo, reactionId)

        emit(
            ShortVideoAction.Update(
                shortVideo = nextShortVideo ?: fallbackShortVideo,
                type = ShortVideoAction.Update.Type.Reaction
            ),
            EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            null
        )
    } catch (e: Exception) {
        Timber.e("Error performing ${ShortVideoAction.Update::class.simpleName} on short video ${shortVideo.id}")

        emit(
            ShortVideoAction.Update(
                shortVideo = fallbackShortVideo,
                type = ShortVideoAction.Update.Type.Reaction
            ),
            EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            e
        )
    } finally {
        // Because this is in finally, jobKey is removed from the pool on both paths.
        appCoroutinePool.remove(jobKey)
    }
}
