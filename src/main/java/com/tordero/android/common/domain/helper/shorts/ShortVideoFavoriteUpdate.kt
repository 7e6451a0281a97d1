/*
 * Applies an add-or-remove favorite change to one short video and broadcasts the outcome as a
 * Favorite action, with the sender's tag excluded from delivery.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

internal suspend fun ShortVideoActionExecuter.performFavoriteUpdate(
    senderTag: Any,
    shortVideo: ShortVideoModel,
    jobKey: String,
    fallbackShortVideo: ShortVideoModel,
    addToFavorite: Boolean
) {
    try {
        // A null result is replaced by fallbackShortVideo in the emit below.
        val nextShortVideo = updateFavoriteShortVideoUseCase(shortVideo.id, addToFavorite)

        emit(
            ShortVideoAction.Favorite(nextShortVideo ?: fallbackShortVideo),
            EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            null
        )
    } catch (e: Exception) {
        Timber.e("Error performing ${ShortVideoAction.Favorite::class.simpleName} on short video ${shortVideo.id}")

        // On failure the fallback model is emitted with the caught exception attached.
        emit(
            ShortVideoAction.Favorite(fallbackShortVideo),
            EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            e
        )
    } finally {
        // This runs on both the success and failure paths, so the jobKey entry is removed even
        // after an exception.
        appCoroutinePool.remove(jobKey)
    }
}
