/*
 * Adds a publication to favorites or removes it through the use case, which receives the whole
 * target model, then emits a Favorite action rather than an Update to all receivers but the
 * sender. On failure the fallback is emitted with the exception attached, and the launch key is
 * released last.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

// fallbackPublication is emitted when the use case returns nothing or fails
private suspend fun PublicationActionsExecuter.updateFavoriteState(
    sender: Any,
    publication: PublicationModel,
    launchJobKey: String,
    targetPublication: PublicationModel,
    addToFavorite: Boolean,
    fallbackPublication: PublicationModel,
) {
    try {
        try {
            val updatedPublication = updateFavoritePublicationUseCase.invoke(
                targetPublication,
                addToFavorite
            ) ?: fallbackPublication
            emit(
                action = PublicationAction.Favorite(publication = updatedPublication),
                strategy = EventDeliveryStrategy.AllExcept(setOf(sender)),
                error = null,
            )
        } catch (e: Exception) {
            // The log names the id of publication, which may not be the same model as the
            // targetPublication passed to the use case.
            Timber.e("Error performing ${PublicationAction.Favorite::class.simpleName} on publication ${publication.id}")
            emit(
                action = PublicationAction.Favorite(publication = fallbackPublication),
                strategy = EventDeliveryStrategy.AllExcept(setOf(sender)),
                error = e,
            )
        }
    } finally {
        appCoroutinePool.remove(launchJobKey)
    }
}
