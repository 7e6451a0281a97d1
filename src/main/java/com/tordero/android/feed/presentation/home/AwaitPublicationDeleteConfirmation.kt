/*
 * Suspends until a confirmation event carrying eventTag arrives for observerTag. A positive answer
 * closes the dialog and deletes the publication, with the feed item removed in the pre-execute
 * step. Any other answer closes the dialog unless it was canceled.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.Events
import com.tordero.android.feed.domain.model.PublicationModel
import java.io.Serializable
import kotlinx.coroutines.flow.firstOrNull
import me.aartikov.alligator.AndroidNavigator

suspend fun awaitPublicationDeleteConfirmation(
    observerTag: Any,
    navigator: AndroidNavigator,
    eventTag: Serializable,
    viewModel: HomeFeedViewModel,
    publication: PublicationModel,
    item: HomeFeedListItem.Publication
) {
    // firstOrNull gives null if the flow ends without a matching event; in that case nothing
    // happens.
    val event = Events.ActionConfirmation.flow(tagObserver = observerTag)
        .firstOrNull{
            it.requestTag == eventTag
        }
    if (event != null) {
        if (event.positiveClicked) {
            navigator.goBack()
            viewModel.publicationActionsExecuter.delete(
                publication = publication,
                senderTag = viewModel.tag,
                onPreExecute = {
                    viewModel.fastRemovePublication(
                        item = item
                    )
                }
            )
        } else if (!event.canceled) navigator.goBack()
    }

}
