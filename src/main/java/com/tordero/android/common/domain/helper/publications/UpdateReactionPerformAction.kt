/*
 * Runs the reaction update use case for a publication and announces the outcome to every receiver
 * except the sender. It emits in both the success and the failure path, and removes jobKey from
 * appCoroutinePool in every outcome.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

suspend fun PublicationActionsExecuter.performUpdateReaction(
    senderTag: Any,
    publication: PublicationModel,
    jobKey: String,
    useCaseOwner: PublicationActionsExecuter,
    model: PublicationModel,
    reactionId: Int,
    eventModel: PublicationModel
) {
    try {
        val updatedPublication = useCaseOwner.updateReactionPublicationUseCase(model, reactionId)
        // A null result from the use case falls back to eventModel, so receivers still get an
        // Update.
        emit(
            action = PublicationAction.Update(updatedPublication ?: eventModel),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = null
        )
    } catch (e: Exception) {
        Timber.e("Error performing ${PublicationAction.Update::class.simpleName} on publication ${publication.id}")
        // On failure, receivers get eventModel together with the caught exception.
        emit(
            action = PublicationAction.Update(eventModel),
            strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
            error = e
        )
    } finally {
        // The job is tracked under its key only while it runs
        appCoroutinePool.remove(jobKey)
    }
}
