/*
 * Waits for the confirmation answer tagged with eventTag, then navigates back and deletes the
 * publication if the answer is positive.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.domain.util.Events
import com.tordero.android.feed.domain.model.PublicationModel

import java.io.Serializable

import kotlinx.coroutines.flow.firstOrNull

import me.aartikov.alligator.AndroidNavigator

internal class DeleteConfirmationDialogHandler(
    private val observerTag: Any,
    private val navigator: AndroidNavigator,
    private val eventTag: Serializable,
    private val viewModel: FeedListViewModel,
    private val publication: PublicationModel,
) {
    suspend fun execute() {
        // Only the first event with a matching requestTag counts; if the flow ends before one
        // arrives, nothing happens.
        Events.ActionConfirmation
            .flow(observerTag)
            .firstOrNull { it.requestTag == eventTag }
            ?.let { event ->
                if (event.positiveClicked) {
                    navigator.goBack()
                    // The delete request is sent after goBack, with RemovePublicationCallback as
                    // its pre-execute hook.
                    viewModel.publicationActionsExecuter.delete(
                        publication = publication,
                        senderTag = viewModel.observerTag,
                        onPreExecute = RemovePublicationCallback(viewModel)
                    )
                } else if (!event.canceled) {
                    // A negative answer that was not cancelled only goes back; a cancelled one
                    // changes nothing.
                    navigator.goBack()
                }
            }
    }
}
