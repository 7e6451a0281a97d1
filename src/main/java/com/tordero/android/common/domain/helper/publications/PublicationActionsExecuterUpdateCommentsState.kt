/*
 * Turns comments on or off for a publication by id through the use case, then emits an Update
 * action with the result to all receivers but the sender. A failure is logged and also emitted,
 * carrying the exception. The launch key is then dropped from appCoroutinePool.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

// fallbackPublication is emitted when the use case returns nothing or fails
private suspend fun PublicationActionsExecuter.updateCommentsState(
    sender: Any,
    publication: PublicationModel,
    launchJobKey: String,
    targetPublication: PublicationModel,
    enable: Boolean,
    fallbackPublication: PublicationModel,
) {
    try {
        try {
            val updatedPublication = updatePublicationCommentsStateUseCase.invoke(
                targetPublication.id,
                enable
            ) ?: fallbackPublication
            emit(
                action = PublicationAction.Update(publication = updatedPublication),
                strategy = EventDeliveryStrategy.AllExcept(setOf(sender)),
                error = null,
            )
        } catch (e: Exception) {
            Timber.e("Error performing ${PublicationAction.Update::class.simpleName} on publication ${publication.id}")
            emit(
                action = PublicationAction.Update(publication = fallbackPublication),
                strategy = EventDeliveryStrategy.AllExcept(setOf(sender)),
                error = e,
            )
        }
    } finally {
        // This runs after success, after a caught failure, or after an error that escapes the
        // catch, such as an emit that throws, so the key is released in each case.
        appCoroutinePool.remove(launchJobKey)
    }
}
