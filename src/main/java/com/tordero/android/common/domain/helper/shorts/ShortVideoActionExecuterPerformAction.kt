/*
 * Runs a suspending operation for a short video and broadcasts an action to every receiver except
 * the sender, then frees the job key in the coroutine pool. The function is inline with a reified
 * Action type so the log line can name the action class at runtime.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import timber.log.Timber

// Emits the built action to every receiver except the sender; on failure the factory gets null and the error is attached.
internal suspend inline fun <reified Action : ShortVideoAction, T> ShortVideoActionExecuter.performAction(
    execute: suspend () -> T,
    actionFactory: (T?) -> Action,
    senderTag: Any,
    shortVideo: ShortVideoModel,
    jobKey: String,
) {
    try {
        // A successful result goes to the factory unchanged, so a T that is itself nullable can
        // also reach it as null on success.
        val result = execute()
        emit(
            action = actionFactory(result),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = null,
        )
    } catch (exception: Exception) {
        Timber.e("Error performing ${Action::class.simpleName} on short video ${shortVideo.id}")
        emit(
            action = actionFactory(null),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = exception,
        )
    } finally {
        // Runs after both branches, so the key is released even if execute, the factory or emit
        // throws.
        appCoroutinePool.remove(jobKey)
    }
}
