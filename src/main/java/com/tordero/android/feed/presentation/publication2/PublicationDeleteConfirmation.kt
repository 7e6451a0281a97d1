/*
 * Suspends until a confirmation result tagged with eventTag arrives on the flow for viewOwnerTag,
 * then navigates back unless the dialog was cancelled. On a positive answer it also asks the view
 * model's executer to delete the publication, with onPublicationRemoved as the callback.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.domain.util.Events
import com.tordero.android.feed.domain.model.PublicationModel

import java.io.Serializable

import kotlinx.coroutines.flow.firstOrNull

import me.aartikov.alligator.AndroidNavigator

// Waits for the user's answer in the delete dialog; deletes the publication on a positive answer.
@Suppress("FunctionName")
internal suspend fun PublicationDeleteConfirmation(
    viewOwnerTag: Any,
    navigator: AndroidNavigator,
    eventTag: Serializable,
    viewModel: Publication2ViewModel,
    publicationModel: PublicationModel
) {
    // firstOrNull stops at the first result whose requestTag equals eventTag and skips results for
    // other requests; it yields null only if the flow completes without a match.
    val actionConfirmationResult = Events.ActionConfirmation.flow(viewOwnerTag)
        .firstOrNull { it.requestTag == eventTag }

    actionConfirmationResult?.let {
        if (it.positiveClicked) {
            navigator.goBack()
            viewModel.publicationActionsExecuter.delete(
                publicationModel,
                viewModel.tag,
                { viewModel.onPublicationRemoved() }
            )
        } else if (!it.canceled) {
            // A negative answer also navigates back, but a cancelled dialog triggers no
            // navigation.
            navigator.goBack()
        }
    }
}
