/*
 * Adds the selected user ids to a short video's privacy list under one privacy state, then emits
 * an Update of type PrivacyUsers to listeners other than the sender.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

private suspend fun ShortVideoActionExecuter.performAction(
    sender: Any,
    video: ShortVideoModel,
    selectedUsers: List<Long>,
    privacyState: PrivacyState,
    jobKey: String
) {
    try {
        addUsersToShortVideoPrivacyUseCase(
            video.id,
            selectedUsers,
            privacyState
        )
        emit(
            ShortVideoAction.Update(video, ShortVideoAction.Update.Type.PrivacyUsers),
            EventDeliveryStrategy.AllExcept(setOf(sender)),
            null
        )
    } catch (exception: Exception) {
        Timber.e("Error performing ${ShortVideoAction.Update::class.simpleName} on short video ${video.id}")
        // The failure path emits the identical Update, differing only by the exception passed as
        // the third argument.
        emit(
            ShortVideoAction.Update(video, ShortVideoAction.Update.Type.PrivacyUsers),
            EventDeliveryStrategy.AllExcept(setOf(sender)),
            exception
        )
    } finally {
        // Frees jobKey in appCoroutinePool on both paths.
        appCoroutinePool.remove(jobKey)
    }
}
