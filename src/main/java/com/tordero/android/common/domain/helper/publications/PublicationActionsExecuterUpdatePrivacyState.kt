/*
 * Sets a new PrivacyState on a publication through the use case and emits the result as an Update
 * action, the same action type the comments helper uses, to every receiver except the sender.
 * Errors are logged and then emitted with the fallback and the exception. The launch key is freed
 * afterward whether the call succeeds or fails.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

// fallbackPublication is emitted when the use case returns nothing or fails
private suspend fun PublicationActionsExecuter.updatePrivacyState(
    sender: Any,
    publication: PublicationModel,
    launchJobKey: String,
    targetPublication: PublicationModel,
    newPrivacyState: PrivacyState,
    fallbackPublication: PublicationModel,
) {
    try {
        try {
            val updatedPublication = updatePublicationPrivacyUseCase.invoke(
                targetPublication,
                newPrivacyState
            ) ?: fallbackPublication
            // Only this branch passes error as null. The catch branch below emits the same action
            // type but passes the caught exception.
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
        appCoroutinePool.remove(launchJobKey)
    }
}
