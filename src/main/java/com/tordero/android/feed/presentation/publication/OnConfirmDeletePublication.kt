/*
 * Reacts to a confirmation result for deleting a publication: it ignores other action ids, stops
 * listening for positive confirmations, goes back, then deletes the current publication in an
 * app-wide coroutine.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.core.domain.util.ResultBus
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun PublicationViewModel.onConfirmDeletePublication(
    action: Int,
    idConfirmDeletePublication: Int,
) {
    // Other action ids leave the listener registered.
    if (action != idConfirmDeletePublication) return
    // Unsubscribing first keeps a later positive confirmation for this observer from reaching this
    // handler.
    ResultBus.removeEventListeners(
        idObserver = idObserver,
        idEvent = ResultBus.Event.CONFIRM_POSITIVE,
    )
    navigator.goBack()
    // Deletion runs in the app scope so it outlives the closed screen
    appScope.launch {
        try {
            // This child coroutine runs alongside the deletion, which does not wait for it.
            launch(uiDispatcher) { onNavigationUp() }
            // If content is empty, the null assertion throws and is only logged, so nothing is
            // deleted.
            val publication = content.value!!.first
            deletePublicationUseCase(publication = publication)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }
}
